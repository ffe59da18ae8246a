/*
 * Shows selfie entries in a RecyclerView as fixed-width rows of avatar, author and title, sized so
 * that four fit across the screen width passed in. The context is captured in onCreateViewHolder
 * and used later by onBind for Glide, so binding relies on a holder having been created first.
 * Taps are passed to an optional listener as the linked news id. The adapter keeps the caller's
 * list, not a copy.
 */
package com.velvotia.neo.main.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.homeModel.Selfie;
import com.velvotia.neo.general.utils.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VideoSelfiesAdapter extends RecyclerView.Adapter<VideoSelfiesAdapter.VideoSelfiesViewHolder> {
    private ArrayList<Selfie> mSelfies;
    private int screenWidth;
    private Context mContext;
    private VideoSelfiesInterface listener;

    public void setListener(VideoSelfiesInterface listener)
    {
        this.listener = listener;
    }

    public VideoSelfiesAdapter(ArrayList<Selfie> selfies, int screenWidth) {
        mSelfies = selfies;
        this.screenWidth = screenWidth;
    }

    @NonNull
    @Override
    public VideoSelfiesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This context is shared by all holders and read in onBind for image loading.
        mContext = parent.getContext();
        return new VideoSelfiesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_video_selfies, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoSelfiesViewHolder holder, int position) {
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        if (mSelfies == null)
            return 0;

        return mSelfies.size();
    }

    /**
     * Inner, not static, so it can read the adapter's list, screen width, context and listener.
     */
    class VideoSelfiesViewHolder extends RecyclerView.ViewHolder {

        View parent;

        CircleImageView avatar;
        TextView author;
        TextView txt;
        View divider;

        public VideoSelfiesViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.lSelfiesRow);
            avatar = itemView.findViewById(R.id.selfieAvatar);
            author = itemView.findViewById(R.id.selfieAuthor);
            txt = itemView.findViewById(R.id.selfieTxt);
            divider = itemView.findViewById(R.id.divider);

            // The item width is the screen width minus 20dp, divided by 4. For example, with
            // 1080px at density 3, the width is (1080 − 60) / 4 = 255px.
            parent.getLayoutParams().width = (int) (screenWidth - ScreenUtils.dpToPx(itemView.getContext(), 20)) / 4;

            // The avatar is a square 32dp narrower than the row. With the numbers above, that is
            // 255 − 96 = 159px on each side.
            int size = (int) (parent.getLayoutParams().width - ScreenUtils.dpToPx(itemView.getContext(), 32));
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = size;
            params.height = size;
            avatar.setLayoutParams(params);
        }

        public void onBind() {
            // The divider is reset to visible first because holders are reused, and a holder last
            // bound to the final row would otherwise keep its divider hidden.
            divider.setVisibility(View.VISIBLE);

            // The item is found from getAdapterPosition instead of a position argument, since
            // onBindViewHolder passes none.
            Selfie selfie = mSelfies.get(getAdapterPosition());

            String avatarLink = selfie.getNews().getFields().getSelfiesAuthorAvatar();
            // An empty or null avatar link is swapped for a fixed fallback URL before loading into
            // the circular image.
            Glide.with(mContext).load(avatarLink == null || avatarLink.isEmpty() ? "http://newsapp.example" : avatarLink).into(avatar);
            author.setText(selfie.getNews().getAuthor());
            txt.setText(selfie.getTitle());

            // Only the last row drops its divider.
            if (getAdapterPosition() == mSelfies.size() - 1) {
                divider.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(view -> {
                // Taps are ignored until setListener supplies a listener, and they can be
                // re-routed at any time because the field is read on each click.
                if (listener != null)
                    listener.onSelfiesItemClick(selfie.getNews().getId());

            });
        }
    }

    public interface VideoSelfiesInterface {
        void onSelfiesItemClick(int id);
    }
}
