/*
 * Binds one poll option into a recycled PollHolder row. If the option carries an average, the row
 * shows a result bar; if not, it shows a choosable button. bind fills in the title and number,
 * hands the layout to showPollResult or showPollOptions, then sets the bar background from the
 * user's current choice and night mode. Last, it attaches or clears the click handler that passes
 * the option to the vote callback. The annotations pair this class with the row_poll_result layout
 * and PollHolder for the ghost adapter.
 */
package com.velvotia.neo.main.singleNews.viewTypes;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velvotia.neo.R;
import com.velvotia.neo.general.model.newsModel.PollOption;
import com.velvotia.neo.general.utils.GeneralConstants;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import karina.module.appupdate.TextUtil;

import rx.functions.Action1;

@BindItem(layout = R.layout.row_poll_result, holder = PollHolder.class)
public class PollItemVT {

    private PollOption poll;
    /**
     * Receives the option when a row without a prior vote is tapped. If it is null, taps do
     * nothing.
     */
    private Action1<PollOption> vote;
    /**
     * Shown as the row's ordinal, prefixed with a dash and converted to Persian digits.
     */
    private int index;
    /**
     * Key of the option the user already picked. Null or empty means no vote yet, which gives
     * neutral styling and enables tapping.
     */
    private String userChoice;

    public PollItemVT(PollOption poll, Action1<PollOption> vote, int index, String userChoice) {
        this.poll = poll;
        this.vote = vote;
        this.index = index;
        this.userChoice = userChoice;
    }

    @Binder
    public void bind(PollHolder h) {

        h.getTvChoiceTitle().setText(poll.getPollOption());
        // The dash is prepended after conversion, so only the digits of the index pass through
        // toPersianNumber.
        h.getTvNumber().setText("-".concat(TextUtil.toPersianNumber(String.valueOf(index))));

        // The cast requires the image's parent to be a LinearLayout. The weight set on these
        // params decides how much of the bar the image takes.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) h.getImgPercentageInverse().getLayoutParams();

        // A non-null average means results are available and the bar is drawn. Otherwise the row
        // is laid out as a plain choice.
        if (poll.getAvg() != null) {
            showPollResult(h, layoutParam);
        } else {
            showPollOptions(h, layoutParam);
        }


        // Highlighting needs both a stored choice and an option key. The match ignores case, so
        // key "A" matches choice "a".
        if (userChoice != null && !userChoice.isEmpty() && poll.getKey() != null) {

            if (userChoice.equalsIgnoreCase(poll.getKey())) {
                // This runs after the show methods, so the darker title color set here overrides
                // the one they applied. The chosen option gets the blue curve, and every other
                // option in a voted poll gets gray.
                h.getLlPercentage().setBackground(h.getLlPercentage().getContext().getResources().getDrawable(R.drawable.curve_solid_blue));
                h.getTvChoiceTitle().setTextColor(h.getLlPercentage().getContext().getResources().getColor(R.color.darkHintColor));
            } else {
                h.getLlPercentage().setBackground(h.getLlPercentage().getContext().getResources().getDrawable(R.drawable.curve_solid_gray));
            }

        } else {
            // With no vote, night mode removes the bar background entirely, while day mode uses
            // the gray curve.
            if (GeneralConstants.getBooleanPreference(h.getImgPercentageInverse().getContext(), "nightMode")) {
                h.getLlPercentage().setBackground(null);
            } else {
                h.getLlPercentage().setBackground(h.getLlPercentage().getContext().getResources().getDrawable(R.drawable.curve_solid_gray));
            }
        }

        // Voting is only possible while the user hasn't chosen an option yet
        if (userChoice == null || userChoice.isEmpty()) {
            // Holders are reused, so a listener set on an earlier bind is cleared below when a
            // choice exists.
            h.getLlPercentage().setOnClickListener((v) -> {
                if (vote != null) vote.call(poll);
            });
        } else {
            h.getLlPercentage().setOnClickListener(null);
        }

    }

    /**
     * Result mode: left-aligned title, no border drawable, one dp of padding, a visible percentage
     * and a bar weighted by the average.
     */
    private void showPollResult(PollHolder h, LinearLayout.LayoutParams layoutParam) {
        h.getTvChoiceTitle().setGravity(Gravity.RIGHT);

        h.getPollBackground().setBackground(null);
        // One dp in results mode, against eight in options mode, so the row tightens once results
        // are shown.
        int left = dpToPx(h.getPollBackground().getContext(), 1);
        h.getPollBackground().setPadding(left, left, left, left);

        // The inverse image gets 100 minus the integer part of the average. intValue truncates, so
        // 35.7 gives weight 65, not 64.
        layoutParam.weight = 100 - poll.getAvg().intValue();
        h.getImgPercentageInverse().setLayoutParams(layoutParam);

        // String.valueOf keeps the average in its own form, so the label can show decimals that
        // the weight dropped.
        h.getTvPercentage().setText(TextUtil.toPersianNumber(String.valueOf(poll.getAvg())).concat("%"));
        h.getTvPercentage().setVisibility(View.VISIBLE);

        // In night mode the number and percentage text are also forced to white. Day mode sets
        // only the image and title colors.
        if (GeneralConstants.getBooleanPreference(h.getImgPercentageInverse().getContext(), "nightMode")) {
            h.getImgPercentageInverse().setBackgroundColor(h.getImgPercentageInverse().getContext().getResources().getColor(R.color.nightModeBg));
            h.getTvChoiceTitle().setTextColor(h.getTvChoiceTitle().getContext().getResources().getColor(R.color.textColorPrimary));
            h.getTvNumber().setTextColor(h.getTvNumber().getContext().getResources().getColor(R.color.white));
            h.getTvPercentage().setTextColor(h.getTvPercentage().getContext().getResources().getColor(R.color.white));
        } else {
            h.getImgPercentageInverse().setBackgroundColor(h.getImgPercentageInverse().getContext().getResources().getColor(R.color.white));
            h.getTvChoiceTitle().setTextColor(h.getTvChoiceTitle().getContext().getResources().getColor(R.color.black));
        }
    }

    /**
     * Options mode: centred title, blue border, eight dp of padding, and an empty, hidden
     * percentage.
     */
    private void showPollOptions(PollHolder h, LinearLayout.LayoutParams layoutParam) {
        h.getTvChoiceTitle().setGravity(Gravity.CENTER);
        h.getPollBackground().setBackground(h.getPollBackground().getContext().getResources().getDrawable(R.drawable.curve_border_blue));
        int left = dpToPx(h.getPollBackground().getContext(), 8);
        h.getPollBackground().setPadding(left, left, left, left);

        // Weight 100 matches what a 0% result would get, so the inverse image takes its full share
        // of the bar.
        layoutParam.weight = 100;
        h.getImgPercentageInverse().setLayoutParams(layoutParam);

        // The text is cleared as well as hidden, so a row recycled from results mode keeps no
        // stale percentage.
        h.getTvPercentage().setText("");
        h.getTvPercentage().setVisibility(View.GONE);

        if (GeneralConstants.getBooleanPreference(h.getImgPercentageInverse().getContext(), "nightMode")) {
            h.getLlPercentage().setBackgroundColor(h.getLlPercentage().getContext().getResources().getColor(R.color.transparent));
            // In night mode the inverse image is transparent, where day mode paints it white.
            h.getImgPercentageInverse().setBackgroundColor(h.getImgPercentageInverse().getContext().getResources().getColor(R.color.transparent));
            h.getTvChoiceTitle().setTextColor(h.getTvChoiceTitle().getContext().getResources().getColor(R.color.white));
            h.getTvNumber().setTextColor(h.getTvNumber().getContext().getResources().getColor(R.color.white));
        } else {
            h.getTvChoiceTitle().setTextColor(h.getTvChoiceTitle().getContext().getResources().getColor(R.color.colorPrimary));
            h.getImgPercentageInverse().setBackgroundColor(h.getImgPercentageInverse().getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. At density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, which becomes 3 px.
     */
    private int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5F);
    }
}
