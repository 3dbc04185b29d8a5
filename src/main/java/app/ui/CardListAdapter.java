/*
 * Flattens a list of CardGroup sections into list rows. Each group gives a top row with its title,
 * one row per card and a bottom row; when showQuestion is on, a question row follows a group
 * marked moreShown. setSections builds the flat items list once, taking its length from getCount,
 * and getItem, getItemId and getView read from that list. getView inflates a new layout on every
 * call and hands clicks to CardOnClickListener with an action code. setShowQuestion only updates
 * the flag, and items keep their old rows until setSections runs again.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.quarebex.bruttonetto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CardListAdapter extends BaseAdapter {
    CardClickListener cardListener;
    QuestionListener questionListener;
    private List sections;
    /**
     * Flat rows built by setSections. The list index equals the row position, and each row's
     * itemId holds that same index.
     */
    private ArrayList items;
    /**
     * Loaded from resources on the first getView, then reused for every more-apps row.
     */
    private Drawable moreAppsIcon;
    /**
     * Controls whether a question row is counted by getCount and placed by setSections.
     */
    private boolean showQuestion;

    /**
     * items must exist and showQuestion must be set before setSections runs, because setSections
     * clears items and reads the flag through getCount. The listeners are set afterwards, which
     * setSections does not need.
     */
    public CardListAdapter(ArrayList sections, boolean showQuestion, QuestionListener questionListener, CardClickListener cardListener) {
        this.items = new ArrayList();
        this.moreAppsIcon = null;
        this.showQuestion = showQuestion;
        this.setSections(sections);
        this.questionListener = questionListener;
        this.cardListener = cardListener;
    }

    public final void setSections(ArrayList sections) {
        this.sections = sections;
        // Rebuilt from scratch. getCount already reflects the new sections, because sections was
        // assigned just above.
        this.items.clear();

        // Example without a question row: groups holding 2 and 1 cards give 7 rows. Position 0 is
        // header A, 1 and 2 are cards, 3 is footer A, 4 is header B, 5 is a card and 6 is footer
        // B.
        for(int position = 0; position < this.getCount(); ++position) {
            int counter = 0;
            CardItem card = null;
            // Each position restarts the walk at the first group, with counter as the running row
            // index starting from 0.
            Iterator groupIterator = this.sections.iterator();

            found:
            while(groupIterator.hasNext()) {
                CardGroup group = (CardGroup)groupIterator.next();
                ArrayList groupCards = group.getCards();
                // The header is a new top card that carries the group title, made again on every
                // setSections.
                if (counter == position) {
                    CardItem header = new CardItem();
                    header.setTop();
                    header.setHeadline(group.getTitle());

                    card = header;
                    break;
                }
                ++counter;

                Iterator cardIterator = groupCards.iterator();
                while(cardIterator.hasNext()) {
                    CardItem groupCard = (CardItem)cardIterator.next();
                    // The group's own card object is stored, so setItemId below overwrites that
                    // card's itemId with this position.
                    if (counter == position) {
                        card = groupCard;
                        break found;
                    }
                    ++counter;
                }
                // The bottom row follows the last card. For an empty group as the first group, the
                // header is position 0 and the footer is position 1.
                if (counter == position) {
                    CardItem footer = new CardItem();
                    footer.setBottom();

                    card = footer;
                    break;
                }


                ++counter;

                // The question slot follows the footer of a moreShown group, and only while
                // showQuestion is on.
                if (group.isMoreShown() && counter == position && showQuestion) {
                    CardItem questionCard = new CardItem();
                    questionCard.setQuestion();

                    card = questionCard;
                    break;
                }
                // An unmatched question slot still takes up one index, so every later group's rows
                // shift by one.
                if (group.isMoreShown() && showQuestion) {
                    ++counter;
                }
            }

            // Relies on some slot having matched this position, which holds while getCount agrees
            // with the walk above; otherwise card is still null.
            card.setItemId(position);
            this.items.add(card);
        }

    }

    /**
     * Only stores the flag. getCount changes at once, but items keeps its old rows until
     * setSections runs again.
     */
    public final void setShowQuestion(boolean showQuestion) {
        this.showQuestion = showQuestion;
    }

    @Override
    public final int getCount() {
        // Counts each group's cards plus 2 for its header and footer: groups of 2 and 1 cards give
        // 4 + 3 = 7.
        int count = 0;
        boolean moreShown = false;
        Iterator groupIterator = this.sections.iterator();

        while(groupIterator.hasNext()) {
            CardGroup group = (CardGroup)groupIterator.next();
            count += group.getCards().size() + 2;
            moreShown = moreShown || group.isMoreShown();
        }

        // At most one question row is counted, whatever the number of groups, and only when
        // setSections can place it after a moreShown group.
        if (this.showQuestion && moreShown) {
            ++count;
        }

        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the prebuilt CardItem; position must be below the size of items from the last
        // setSections.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Equals the position, because setSections assigns each row's itemId from its index.
        return ((CardItem)this.items.get(position)).getItemId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The icon is fetched once, using the resources of the first parent, and kept for the life
        // of the adapter.
        if (this.moreAppsIcon == null) {
            Context context = parent.getContext();
            Resources resources = context.getResources();
            this.moreAppsIcon = resources.getDrawable(R.drawable.supershift_android);
        }

        CardItem card = (CardItem)this.items.get(position);
        // convertView is never reused. Every call inflates the layout chosen by the card's first
        // set flag.
        ViewGroup cardView;
        if (card.isTop()) {
            // A null group title falls back to the plain top layout without a headline.
            if (card.getHeadline() != null) {
                Context context = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                cardView = (ViewGroup)inflater.inflate(R.layout.card_top_headline, null);

                TextView headline = cardView.findViewById(R.id.card_headline);
                headline.setText(card.getHeadline());
                ViewHelper.setMediumTypeface(headline);
            } else {
                Context context = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                cardView = (ViewGroup)inflater.inflate(R.layout.card_top, null);

            }
        } else if (card.isBottom()) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            cardView = (ViewGroup)inflater.inflate(R.layout.card_bottom, null);

        } else if (card.isMoreApps()) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            cardView = (ViewGroup)inflater.inflate(R.layout.card_more_apps, null);

            ImageView image = cardView.findViewById(R.id.more_apps_image);
            image.setImageDrawable(this.moreAppsIcon);
        } else if (card.isQuestion()) {
            Context context = parent.getContext();
            // The stored question value picks the layout: 1 gives card_question_2, 2 gives
            // card_question_3, and any other value, including the default -1, gives
            // card_question_1.
            int question = Prefs.getQuestion(context);
            int defaultLayoutId;
            if (question == 1) {
                defaultLayoutId = R.layout.card_question_2;
            } else {
                defaultLayoutId = R.layout.card_question_1;
            }

            Context questionContext = parent.getContext();
            int questionAgain = Prefs.getQuestion(questionContext);
            int layoutId;
            if (questionAgain == 2) {
                layoutId = R.layout.card_question_3;
            } else {
                layoutId = defaultLayoutId;
            }

            LayoutInflater inflater = LayoutInflater.from(questionContext);
            cardView = (ViewGroup)inflater.inflate(layoutId, null);
            TextView text = cardView.findViewById(R.id.question_text);
            ViewHelper.setRegularTypeface(text);
            text = cardView.findViewById(R.id.question_ok_text);
            ViewHelper.setRegularTypeface(text);
            text = cardView.findViewById(R.id.question_cancel_text);
            ViewHelper.setRegularTypeface(text);

        }
        else {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            cardView = (ViewGroup)inflater.inflate(R.layout.card_middle, null);

        }

        View customView = card.getCustomView();
        if (customView != null) {
            // A View can have only one parent, so the custom view is detached from its earlier
            // card layout first; otherwise addView would throw.
            if (customView.getParent() != null) {
                ViewGroup oldParent = (ViewGroup)customView.getParent();
                oldParent.removeView(customView);
            }

            cardView.addView(customView);
        }

        // The ok and cancel views of a question card get action codes 0 and 1, and only when a
        // question listener exists.
        if (card.isQuestion() && this.questionListener != null) {
            cardView.findViewById(R.id.question_ok).setOnClickListener(new CardOnClickListener(this, 0));
            cardView.findViewById(R.id.question_cancel).setOnClickListener(new CardOnClickListener(this, 1));
        }

        View.OnClickListener clickListener;
        // The whole card gets code 2 for the more-apps row and 3 for every other row, question
        // rows included.
        if (card.isMoreApps()) {
            clickListener = new CardOnClickListener(this, 2);
            cardView.setOnClickListener(clickListener);
        } else {
            clickListener = new CardOnClickListener(this, 3);
            cardView.setOnClickListener(clickListener);
        }

        return cardView;
    }
}
