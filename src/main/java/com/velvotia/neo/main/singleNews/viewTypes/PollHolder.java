/*
 * Holds the views of one poll option row. They are looked up by id once, when the holder is
 * created, so binding code can reuse them without searching the tree again. After the lookups,
 * TextUtil.setFonts applies the app's fonts across the whole row. Four of the getters are
 * package-private, so only code in this package, such as PollItemVT, can reach them.
 */
package com.velvotia.neo.main.singleNews.viewTypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

public class PollHolder extends RecyclerView.ViewHolder {
    private TextView tvPercentage;
    private LinearLayout llPercentage;
    private ImageView imgPercentageInverse;
    private TextView tvChoiceTitle;
    private TextView tvNumber;
    private RelativeLayout pollBackground;

    public PollHolder(@NonNull View itemView) {
        super(itemView);

        this.tvPercentage = itemView.findViewById(R.id.tvPercentage);
        this.llPercentage = itemView.findViewById(R.id.llPercentage);
        this.imgPercentageInverse = itemView.findViewById(R.id.imgPercentageInverse);
        this.tvChoiceTitle = itemView.findViewById(R.id.tvChoiceTitle);
        this.tvNumber = itemView.findViewById(R.id.tvNumber);
        this.pollBackground = itemView.findViewById(R.id.poll_background);

        TextUtil.setFonts(itemView);

    }

    TextView getTvPercentage() {
        return tvPercentage;
    }

    public LinearLayout getLlPercentage() {
        return llPercentage;
    }

    ImageView getImgPercentageInverse() {
        return imgPercentageInverse;
    }

    TextView getTvChoiceTitle() {
        return tvChoiceTitle;
    }

    TextView getTvNumber() {
        return tvNumber;
    }

    /**
     * This container switches its background and padding between result mode and option mode when
     * PollItemVT binds the row.
     */
    public RelativeLayout getPollBackground() {
        return pollBackground;
    }
}
