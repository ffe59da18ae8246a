package com.velvotia.neo.main.singleNews;

/**
 * Maps the mood views' indexes to the mood names the server uses, and back.
 * The order is the order of the mood views: angry, bored, sad, shocked, happy.
 */
class MoodHelper {

    /**
     * The order must match the mood views. Reordering changes which name each view sends.
     */
    private static final String[] MOODS = {"angry", "bored", "sad", "shocked", "happy"};

    /**
     * The mood name for an index, or null for an index outside the list.
     */
    static String getMoodString(int index) {
        if (index < 0 || index >= MOODS.length) return null;
        return MOODS[index];
    }

    /**
     * The index of a mood name, or -1 for null or an unknown name.
     */
    static int getMoodId(String mood) {
        for (int i = 0; i < MOODS.length; i++) {
            // MOODS[i] goes first, so a null mood returns -1 instead of throwing.
            if (MOODS[i].equals(mood)) return i;
        }
        return -1;
    }
}
