/*
 * Feeds an array of ItemMain entries into a RecyclerView of category cards. Each card shows its
 * text and short text, gets a background color chosen by position and, when the entry has a
 * bookmark, shows a button that jumps to that question. Tapping a card or its button starts
 * QuestionActivity with the card position and name as extras, and the button adds the bookmark
 * index. The card at position 11 instead opens MainActivity's menu.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlatra.tusapp.MainActivity;
import com.evlatra.tusapp.QuestionActivity;
import com.tusmaster.lite.R;

public class AdapterMain extends RecyclerView.Adapter<AdapterMain.ViewHolder>{

    /**
     * Held as an Activity because the click handlers call overridePendingTransition on it and cast
     * it to MainActivity. The constructor cast throws ClassCastException for any other Context.
     */
    public Activity mContext;
    private ItemMain[] categoryList;
    /**
     * Keys of the intent extras sent to QuestionActivity: card position, card title and bookmarked
     * question index.
     */
    public final static String POSITION = "position";
    public final static String NAME = "name";
    public final static String BOOKMARK_POS = "bookmark";

    public AdapterMain(Context mContext, ItemMain[] categoryList){
        this.mContext = (Activity) mContext;
        this.categoryList = categoryList;
    }

    @Override
    public AdapterMain.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_main_card, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.textView.setText(categoryList[position].getText());
        holder.shortText.setText(categoryList[position].getShortText());
        setBackgroundColor(position, holder.itemView);

        // A bookmark position of -1 means the entry has none. It is captured as final, like
        // position, so the click listener below can use it.
        final int bookmarkPos = categoryList[position].getBookmarkPos();

        if (bookmarkPos != -1) {
            // The label shows the index one-based: a stored bookmark of 4 reads "5 . Soruya Git".
            holder.bookmarkButton.setText( (bookmarkPos+1) + " . Soruya Git");
            holder.bookmarkButton.setVisibility(View.VISIBLE);
            holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, QuestionActivity.class);
                    i.putExtra(POSITION, position);
                    i.putExtra(NAME, categoryList[position].getText());
                    i.putExtra(BOOKMARK_POS, bookmarkPos);
                    mContext.startActivity(i);
                    mContext.overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
                }
            });

        } else {
            // Hiding is needed because holders are recycled. A view that showed the button for an
            // earlier bookmarked row would otherwise keep it, along with that row's listener.
            holder.bookmarkButton.setVisibility(View.GONE);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return categoryList.length;
    }

    /**
     * Maps positions 0 to 11 to fixed colors, with 1 and 11 sharing the same one. Any higher
     * position leaves the background as it was, so a recycled view keeps the color of the row it
     * last showed.
     */
    public void setBackgroundColor(int position, View v) {

        if (position == 0) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.first));

        } else if (position == 1) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_asbestos));

        } else if (position == 2) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_belize_hole));

        } else if (position == 3) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_amethyst));

        } else if (position == 4) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_emerald));

        } else if (position == 5) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_alizarin));

        } else if (position == 6) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_carrot));

        } else if (position == 7) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_concrete));

        } else if (position == 8) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_nephritis));

        } else if (position == 9) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_orange));

        } else if (position == 10) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_peter_river));

        } else if (position == 11) {

            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.flatui_asbestos));

        }
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView textView;
        public TextView shortText;
        public AppCompatButton bookmarkButton;

        public ViewHolder(View itemView) {
            super(itemView);

            // The holder itself handles taps on the whole card, so it reads the adapter position
            // at click time rather than a bound value.
            itemView.setOnClickListener(this);

            textView = itemView.findViewById(R.id.tv);
            shortText = itemView.findViewById(R.id.shortText);
            bookmarkButton = itemView.findViewById(R.id.bookmarkButton);

        }

        @Override
        public void onClick(View v) {

            // Position 11 is the one card that does not open questions; it opens the side menu
            // through MainActivity. Other cards start QuestionActivity without a bookmark extra.
            if (getAdapterPosition() != 11) {

                Intent i = new Intent(itemView.getContext(), QuestionActivity.class);
                i.putExtra(POSITION, getAdapterPosition());
                i.putExtra(NAME, categoryList[getAdapterPosition()].getText());
                itemView.getContext().startActivity(i);
                // Called right after startActivity so the new screen slides in from the left while
                // this one stays.
                mContext.overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

            } else {
                ((MainActivity) mContext).openMenu();
            }
        }
    }
}
