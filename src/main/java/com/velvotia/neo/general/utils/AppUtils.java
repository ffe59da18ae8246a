/*
 * Static Android helpers for starting and sharing intents, switching the locale, logging share
 * events to Firebase Analytics, turning timestamps into relative or Jalali text, sizing views,
 * loading inline HTML images with Glide, rewriting HTML for right-to-left display, and checking
 * connectivity and login state. Only the nested image getter and span keep fields; the rest works
 * from its arguments alone. Timestamp text flows from the two getRelativeTime overloads into
 * either a count-ago phrase or showJalaliCalendar, which hands the conversion to JalaliCalendar.
 */
package com.velvotia.neo.general.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AppUtils {

    /**
     * Span that forces the bundled icon font from the app assets onto the text it covers, whatever
     * family name was passed to the superclass.
     */
    public static class MaterialIconSpanner extends TypefaceSpan {

        Context context;

        public MaterialIconSpanner(Context context, String family) {
            super(family);
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass sets its own family first, and apply then replaces it, so the asset
            // font wins.
            super.updateDrawState(ds);
            apply(ds);

        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Overriding measurement as well as drawing keeps glyph widths measured with the same
            // font they are drawn in, so icons are not clipped or misaligned.
            super.updateMeasureState(paint);
            apply(paint);
        }

        private void apply(TextPaint paint) {
            // The typeface is loaded from the asset again on every measure and draw call.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "MaterialIcons-Regular.ttf");
            paint.setTypeface(tf);

        }

    }

    /**
     * Opens whatever activity handles the given action and URI. Checking resolveActivity first
     * means a device with no handler only logs an error, where startActivity would throw
     * ActivityNotFoundException; any other exception is logged too.
     */
    public static void handleIntentUri(Context context , String action , Uri data){
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(action, data);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            else {
                Log.e("Intent URI" , "No activity found for URI: " + data);
            }
        }
        catch (Exception ex){
            Log.e("Intent URI" , ex.getMessage());
        }
    }

    /**
     * Opens the system share chooser with plain text, then logs a share event under the given tag.
     * A null tag skips the analytics event, but the chooser is still shown.
     */
    public static void shareText(Activity shareActivity , String shareText , String shareTitle , String FireBaseTag){
        if (shareActivity == null) {
            return;
        }
        ShareCompat.IntentBuilder.from(shareActivity)
                .setText(shareText)
                .setType("text/plain")
                .setChooserTitle(shareTitle)
                .startChooser();
        if (FireBaseTag == null) {
            return;
        }
        sendShareFireBaseEvent(shareActivity, FireBaseTag);
    }

    public static void setLocale(Context context, String lang) {
        if (context == null) {
            return;
        }
        // Replaces the JVM default locale and then pushes it into the context's resources, so
        // Locale-based formatting and resource lookups both use the new language.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Logs a "share" event whose single parameter, share_object, carries the caller's tag.
     */
    private static void sendShareFireBaseEvent(Context context, String tag){
        Bundle bundle = new Bundle();
        bundle.putString("share_object", tag);
        FirebaseAnalytics.getInstance(context).logEvent("share", bundle);
    }

    public static String generateDeviceId(Context context) {
        // Prepending the empty string turns a null ANDROID_ID into the text "null" rather than
        // returning null.
        return  "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and forwards the millisecond
     * value. Text that does not parse yields the empty string.
     */
    public static String getRelativeTime(String time, boolean dayOfWeek, String showPassedTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date createdDate = null;
        try {
            createdDate = format.parse(time);
            return getRelativeTime(createdDate.getTime(), dayOfWeek, showPassedTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * The mode string picks the output. "showPassedTimeUntilOneDay" gives a count-ago phrase for
     * less than a day and a date after that, "showPassedTime" always gives a count-ago phrase, and
     * "showExactTime" or any other value gives the Jalali date. A time at or after now (diff <= 0)
     * also gets the Jalali date.
     */
    public static String getRelativeTime(long createdTime, boolean dayOfWeek, String showPassedTime) {

        long now = System.currentTimeMillis();
        long diff = now - createdTime;
        if (diff > 0 && !showPassedTime.equals("showExactTime")) {
            if (showPassedTime.equals("showPassedTimeUntilOneDay"))
                return getTimeAgoFirst(diff, createdTime, dayOfWeek);
            else if (showPassedTime.equals("showPassedTime"))
                return getTimeAgo(diff);
            else
                return showJalaliCalendar(createdTime, dayOfWeek);
        } else {
            return showJalaliCalendar(createdTime, dayOfWeek);
        }

    }

    /**
     * Picks the largest unit that fits and truncates. For example, 5,400,000 ms (1.5 hours) passes
     * the minute test, fails it, and gives 5,400,000 / 3,600,000 = 1 hour. Months count as 30 days
     * (2,592,000,000 ms). Years are whole 30-day months divided by 12, so 400 days is 13 months
     * and gives 1 year.
     */
    private static String getTimeAgo(long diff) {

        if (diff < 60 * 1000) {
            return "لحظاتی پیش";
        } else if (diff < 60 * 60 * 1000) {
            return String.format(new Locale("fa"), "%d دقیقه پیش", diff / 60000);
        } else if (diff < 24 * 60 * 60 * 1000) {
            return String.format(new Locale("fa"), "%d ساعت پیش", diff / 3600000);
        } else if (diff < 30L * 24 * 60 * 60 * 1000) {
            return String.format(new Locale("fa"), "%d روز پیش", diff / 86_400_000);
        } else if (diff < 360L * 24 * 60 * 60 * 1000) {
            return String.format(new Locale("fa"), "%d ماه پیش", diff / 2_592_000_000L);
        } else {
            long day;
            day = diff / 2_592_000_000L;
            return String.format(new Locale("fa"), "%d سال پیش", day / 12);
        }

    }

    /**
     * Same thresholds as getTimeAgo up to one day; from 24 hours on, it switches to the calendar
     * date.
     */
    private static String getTimeAgoFirst(long diff, long time, boolean dayOfWeek) {
        if (diff < 60 * 1000)
            return "لحظاتی پیش";

        else if (diff < 60 * 60 * 1000)
            return String.format(new Locale("fa"), "%d دقیقه پیش", diff / 60000);

        else if (diff < 24 * 60 * 60 * 1000)
            return String.format(new Locale("fa"), "%d ساعت پیش", diff / 3600000);
        else {
            return showJalaliCalendar(time, dayOfWeek);
        }

    }

    /**
     * Builds Gregorian year, month and day for both the given time and the present moment. Month
     * is passed as Calendar.MONTH, which counts from zero. With dayOfWeek set, a date in the
     * current Jalali year uses the short form and any other year uses the full form; without it,
     * the full form is always used.
     */
    private static String showJalaliCalendar(long time, boolean dayOfWeek) {
        Calendar calendar = Calendar.getInstance(new Locale("en"));
        Calendar now = Calendar.getInstance(new Locale("en"));
        calendar.setTime(new Date(time));
        JalaliCalendar.YMD gregorianDate = new JalaliCalendar.YMD(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        JalaliCalendar.YMD gregorianNow = new JalaliCalendar.YMD(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        if (dayOfWeek) {
            JalaliCalendar.YMD nowDateJalali = JalaliCalendar.gregorianToJalali(gregorianNow);
            JalaliCalendar.YMD curDateJalali = JalaliCalendar.gregorianToJalali(gregorianDate);
            if (nowDateJalali.getYear() == curDateJalali.getYear())
                return JalaliCalendar.gregorianToJalaliStringShort(gregorianDate);
            else
                return JalaliCalendar.gregorianToJalaliString(gregorianDate);
        } else
            return JalaliCalendar.gregorianToJalaliString(gregorianDate);
    }

    /**
     * Parses the timestamp, converts its date to the full Jalali string and returns the time
     * first, as "HH:mm - date". A parse failure returns the empty string.
     */
    public static String showFullJalaliDateTime(String time) {
        String date, clock;
        Date convertedDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            convertedDate = format.parse(time);
            Calendar mCalendar = new GregorianCalendar();
            mCalendar.setTime(convertedDate);
            JalaliCalendar.YMD jalaliYMD = new JalaliCalendar.YMD(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            date = JalaliCalendar.gregorianToJalaliString(jalaliYMD);
            clock = new SimpleDateFormat("HH:mm").format(convertedDate);
            return clock + " - " + date;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same conversion as showFullJalaliDateTime with the order reversed: date, then " - ", then
     * the clock.
     */
    public static String showFullJalaliDateTimeRTL(String time) {
        String date, clock;
        Date convertedDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            convertedDate = format.parse(time);
            Calendar mCalendar = new GregorianCalendar();
            mCalendar.setTime(convertedDate);
            JalaliCalendar.YMD jalaliYMD = new JalaliCalendar.YMD(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            date = JalaliCalendar.gregorianToJalaliString(jalaliYMD);
            clock = new SimpleDateFormat("HH:mm").format(convertedDate);
            return date + " - " + clock;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }


    /** -- height = 11/16 * width */
    public static void adjustFixed11X16Bounds(View view, Activity activity) {
        // Writes into the LayoutParams object the view returns, so the view must already have
        // params. For a 1080-pixel-wide display, the height is 1080 * 11 / 16 = 742, with integer
        // division dropping the .5.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        lp.width = metrics.widthPixels;
        lp.height = lp.width * 11 / 16;
    }

    /**
     * Html.ImageGetter that returns an empty placeholder at once and fills it later, so
     * Html.fromHtml is not blocked by downloads. Each getDrawable call starts its own AsyncTask.
     */
    public static class GlideImageGetter implements Html.ImageGetter {
        final TextView textView;
        final Resources resources;
        final RequestManager glide;
        /**
         * Shared by every task this getter starts; each task returns its own bitmap, so only this
         * field is shared.
         */
        Bitmap bitmapForReturn;

        public GlideImageGetter(TextView textLayout, Resources res, RequestManager glide) {
            textView = textLayout;

            resources = res;
            this.glide = glide;
        }

        @Override
        public Drawable getDrawable(final String source) {

            final BitmapDrawablePlaceHolder result = new BitmapDrawablePlaceHolder(resources);

            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... params) {
                    // Runs off the main thread, where Glide's blocking submit().get() is allowed.
                    // Asset URIs return null here and are read in onPostExecute instead; a failed
                    // load also returns null.
                    try {
                        if (!source.startsWith("asset:///")) {
                            bitmapForReturn = glide.asBitmap().load(source).submit().get();

                            return bitmapForReturn;
                        } else
                            return null;
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // On the main thread, a null bitmap from an asset source is decoded from
                    // assets; a null from a remote source leaves the placeholder blank.
                    try {
                        if (bitmap == null) {
                            if (source.startsWith("asset:///")) {
                                bitmap = getBitmapFromAsset(textView.getContext(), source.replace("asset:///", ""));
                            } else {
                                return;
                            }
                        }
                        Drawable drawable = new BitmapDrawable(resources, bitmap);
                        // Scales the image to the TextView's measured width and keeps its aspect
                        // ratio. For example, a width of 1000 and a 400x300 bitmap give 1000 * 300
                        // / 400 = 750. A width of 0 before layout gives zero bounds, and a null
                        // asset bitmap throws here, which the catch swallows.
                        int width = textView.getMeasuredWidth();
                        int height = (width * bitmap.getHeight() / bitmap.getWidth());
                        drawable.setBounds(0, 0, textView.getMeasuredWidth(), height);
                        result.setDrawable(drawable);
                        result.setBounds(0, 0, textView.getMeasuredWidth(), height);


                        // Setting the same text again makes the TextView lay out and draw its
                        // spans once more, now with the placeholder's new bounds.
                        textView.setText(textView.getText());
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }.execute((Void) null);

            return result;
        }

        /**
         * Draws nothing until setDrawable supplies the real image, then delegates drawing to it.
         */
        static class BitmapDrawablePlaceHolder extends BitmapDrawable {

            protected Drawable drawable;

            BitmapDrawablePlaceHolder(Resources res) {
                super(res);
            }

            @Override
            public void draw(final Canvas canvas) {
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            }

            public void setDrawable(Drawable drawable) {
                this.drawable = drawable;
            }

        }
    }

    /** wraps images in "pic:" links and styles the document for right-to-left display */
    public static String clearHtml(String html, String colorBackground, String colorText) {
        // Null or empty input returns the empty string before Jsoup is called.
        if (html == null || html.isEmpty())
            return "";
        Document document = Jsoup.parse(html);
        Elements images = document.body().getElementsByTag("img");

        // Each img becomes an anchor whose href is "pic:" plus the original src, holding a fresh
        // centered img with the same src. The link lets a tap on the picture be recognized by its
        // scheme, and the old attributes are blanked so the anchor does not carry image styling.
        for (Element image : images) {
            String imgUrl = image.attr("src");
            image.attr("style", "width:auto; height:auto; display:block; margin: 0 auto 0");
            image.tagName("a");
            image.attr("alt", "");
            image.attr("class", "");
            image.attr("src", "");
            image.attr("href", "pic:" + imgUrl);
            image.empty();
            image.appendElement("img")
                    .attr("src", imgUrl)
                    .attr("style", "max-width:100%; height:auto; display:block; margin: 0 auto 0.5em");


        }

        Elements quote = document.body().getElementsByTag("blockquote");
        for (Element el : quote) {
            el.attr("style", "border-right:5px solid #eee; font-style : italic; line-height: 1.6; color:#777; padding-right: 0.2em;");
        }

        // Jsoup's appendChild returns the element it was called on, so this chain adds all five
        // nodes (the charset and language meta tags and the two asset stylesheets) as siblings
        // inside head.
        document.head().appendChild(document.createElement("meta").attr("charset", "utf-8")).appendChild(document.createElement("meta").attr("http-equiv", "content-language").attr("content", "fa")).appendChild(document.createElement("meta").attr("http-equiv", "Content-Type").attr("content", "text/html; charset=UTF-8")).appendChild(document.createElement("link").attr("rel", "stylesheet").attr("href", "file:///android_asset/css/fontiran.css")).appendChild(document.createElement("link").attr("rel", "stylesheet").attr("href", "file:///android_asset/css/animation.css"));

        // colorText goes into the legacy body "text" attribute and colorBackground into inline
        // CSS, so both must already be valid color strings.
        document.body().attr("dir", "rtl").attr("text", colorText).attr("style", "font-family:IRANSans;background-color:" + colorBackground);
        // Collected after the image rewrite, so the "pic:" anchors also get target _blank.
        Elements links = document.body().getElementsByTag("a");

        for (Element link : links) {
            link.attr("target", "_blank");
        }

        // Input with any tag-like text is returned as the rewritten document; plain text goes
        // through insertEnters so that its line breaks survive.
        if (isHtml(html))
            return document.toString();
        else
            return insertEnters(html, document.toString());

    }

    private static boolean isHtml(String textSource) {
        // Matches anything shaped like a tag, quoted attribute values included. "a <b> c" counts
        // as HTML, while "a < b" does not, because it has no closing '>'.
        Pattern htmlPattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");
        return htmlPattern.matcher(textSource).find();
    }

    /**
     * The first argument is the original plain text and the second is the rendered document.
     * Html.toHtml turns the text into paragraph markup with line breaks, its left-to-right
     * direction is switched to rtl, and the result replaces everything between the end of the
     * opening body tag and "</body>". Any exception, such as a missing body tag making substring
     * fail, returns the raw text.
     */
    private static String insertEnters(String htmlBeautified, String textSource) {
        try {
            int indexOfBeginOfBody = textSource.indexOf("<body");
            int indexOfBeginOfBodyFinal = textSource.indexOf(">", indexOfBeginOfBody) + 1;
            int indexOfEndOfBody = textSource.indexOf("</body>");

            String headAndOpenTagOfBody = textSource.substring(0, indexOfBeginOfBodyFinal);
            String RestOfPage = textSource.substring(indexOfEndOfBody);

            String body = Html.toHtml(SpannableString.valueOf(htmlBeautified)).replace("dir=\"ltr\"", "dir=\"rtl\"");
            String mahmood = headAndOpenTagOfBody + body + RestOfPage;
            return mahmood;
        } catch (Exception e) {
            return htmlBeautified;

        }

    }

    /**
     * Decodes an asset by its path relative to the assets root. An open failure is printed and the
     * result is null; BitmapFactory may also return null for data it cannot decode.
     */
    private static Bitmap getBitmapFromAsset(Context context, String strName) {

        AssetManager assetManager = context.getAssets();


        InputStream inputStream;
        Bitmap bitmap = null;
        try {

            inputStream = assetManager.open(strName);

            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (IOException e) {

            e.printStackTrace();

        }

        return bitmap;

    }

    /**
     * The username must not be null; for example, "ab" fails the length rule while "a.b" passes.
     */
    public static boolean validateUsername(String username) {
        // an empty username is accepted
        if (username.isEmpty()) return true;
        // at least three letters, digits, dots, underscores or hyphens
        else if (Pattern.compile("^[a-zA-Z0-9._-]{3,}$").matcher(username).matches()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * A missing context or ConnectivityManager counts as connected, so callers go ahead with the
     * request rather than showing an offline state.
     */
    public static boolean isConnected(@Nullable Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isUserLoggedIn(Context context) {
        boolean isLoggedIn = false;
        // A user status of -1 means logged out, whatever is stored for the name or token.
        if (UserStatusUtils.getUserStatus() == -1) {
            return false;
        }
        // The stored username is compared with the literal text "null"; either a real username or
        // any non-null token counts as logged in.
        if (!GeneralConstants.getUsername(context).matches("null") || GeneralConstants.getToken(context) != null) {
            isLoggedIn = true;
        }
        return isLoggedIn;
    }

    /**
     * Returns a fixed value, so any branch on this flag always takes the same path.
     */
    public static boolean isCafeBazaarPayment() {
        return false;
    }

    public static boolean isSm() {
        return false;
    }

    public static boolean isDanestani() {
        return false;
    }

    public static boolean isChaarkhunePayment() {
        return false;
    }

    /**
     * Returns a fixed true, unlike the flags above it.
     */
    public static boolean isHafteSobh() {
        return true;
    }

    public static boolean isSevenMorningStyle() {
        return true;
    }
}
