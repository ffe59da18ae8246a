/*
 * Fragment that shows one text passed in its arguments under ARG_CONTENT. It inflates
 * row_alert_news, then trims that text, passes it through TextUtil.toPersianNumber and writes the
 * result into the alertContent view.
 */
package com.velvotia.neo.main.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

public class AlertNewsFragment extends Fragment {

    public static final String ARG_CONTENT = "breaking_content";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.row_alert_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        // With no arguments or no content string, the method returns early and the text view keeps
        // whatever the layout gives it.
        if (arg == null)
            return;

        TextView alertContent = view.findViewById(R.id.alertContent);

        String content = arg.getString(ARG_CONTENT);
        if (content == null)
            return;
        content = content.trim();
        alertContent.setText(TextUtil.toPersianNumber(content));
    }
}
