/*
 * Binds the options of a single Question into rows showing a letter label and optional text, image
 * and audio. Options in the question's answer are highlighted, and once the SelectActivity reports
 * finished, correct options are marked. Audio playback, local path resolution and icon animation
 * come from shared managers held in package-private fields so AudioClickListener can use them.
 * Each bound selection's holder is also recorded in a map.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.activity.SelectActivity;
import com.zalbevia.teacher.manager.AnimationManager;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.QuestionSelection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionOptionAdapter extends ArrayAdapter<QuestionSelection> {
    private LayoutInflater inflater;
    MediaManager audioPlayer;
    HomeworkManager mediaUrlResolver;
    AnimationManager animationHelper;
    private Question question;
    private SelectActivity activity;
    /**
     * Filled on every bind and keyed by selection. Because holders are recycled, an older
     * selection's entry can point to a holder that now shows a different option.
     */
    private Map<QuestionSelection, OptionViewHolder> viewHolders;

    public SelectionOptionAdapter(Context context, int textViewResourceId, List<QuestionSelection> objects,
            Question question) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        audioPlayer = MediaManager.getInstance(context);
        mediaUrlResolver = HomeworkManager.getExistingInstance();
        animationHelper = AnimationManager.getInstance();
        this.question = question;
        // The context must be a SelectActivity, otherwise this cast throws ClassCastException.
        activity = (SelectActivity) context;
        viewHolders = new HashMap<QuestionSelection, OptionViewHolder>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionSelection selection = getItem(position);
        OptionViewHolder optionHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_questionoption, null);
            optionHolder = this.new OptionViewHolder();
            convertView.setTag(optionHolder);
            optionHolder.root = (RelativeLayout) convertView.findViewById(R.id.questionoption_root);
            optionHolder.container = convertView.findViewById(R.id.questionoption_container);
            optionHolder.idText = (TextView) convertView.findViewById(R.id.questionoption_id);
            optionHolder.text = (TextView) convertView.findViewById(R.id.questionoption_text);
            optionHolder.imageContainer = convertView.findViewById(R.id.questionoption_image_container);
            optionHolder.image = (ImageView) convertView.findViewById(R.id.questionoption_image);
            optionHolder.audioContainer = (RelativeLayout) convertView.findViewById(R.id.questionoption_audio_container);
            optionHolder.audioPlayIcon = (ImageView) convertView.findViewById(R.id.questionoption_audioplay_img);
            optionHolder.audioLengthText = (TextView) convertView.findViewById(R.id.questionoption_audiolength_text);
        } else {
            optionHolder = (OptionViewHolder) convertView.getTag();
        }
        viewHolders.put(selection, optionHolder);
        // container highlight or not
        if (question.answer.selectionIdList.contains(selection.id)) {
            optionHolder.container.setSelected(true);
        } else {
            optionHolder.container.setSelected(false);
        }
        // prevent click on root
        optionHolder.root.setClickable(false);
        
        // Adds 65 to the position, so position 0 becomes 'A' and 1 becomes 'B'. Past 25 the label
        // leaves the alphabet, so position 26 gives '['.
        optionHolder.idText.setText((char) (position + 65) + "");
        // After the activity is finished, correct options get a selected label with white text.
        // Before that, every label is reset to unselected with dark text.
        if (activity.finished) {
            if (selection.isAnswer) {
                optionHolder.idText.setSelected(true);
                optionHolder.idText.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                optionHolder.idText.setSelected(false);
                optionHolder.idText.setTextColor(activity.getResources().getColor(R.color.black_e));
            }
        } else {
            optionHolder.idText.setSelected(false);
            optionHolder.idText.setTextColor(activity.getResources().getColor(R.color.black_e));
        }
        
        // Text, image and audio each show only when their value is non-null and non-empty;
        // otherwise that part of the row is hidden.
        if (null != selection.text && selection.text.length() > 0) {
            optionHolder.text.setVisibility(View.VISIBLE);
            optionHolder.text.setText(selection.text);
        } else {
            optionHolder.text.setVisibility(View.GONE);
        }

        if (null != selection.imageUrl && selection.imageUrl.length() > 0) {
            optionHolder.imageContainer.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(selection.imageUrl, optionHolder.image);
        } else {
            optionHolder.imageContainer.setVisibility(View.GONE);
        }
        
        if (null != selection.audioUrl && selection.audioUrl.length() > 0) {
            optionHolder.audioContainer.setVisibility(View.VISIBLE);
            long audioLength = MediaManager.getAudioLength(mediaUrlResolver.toLocalPath(selection.audioUrl));
            // Converts milliseconds to seconds and truncates to one decimal: 2345 ms becomes
            // 23.45, then 23, then 2.3, giving "2.3s".
            optionHolder.audioLengthText.setText((int) ((double) audioLength / 1000 * 10) / 10.0 + "s");
            // Reset so a recycled row never starts with its play icon showing the playing state.
            optionHolder.audioPlayIcon.setSelected(false);

            // A new listener is set on every bind, replacing the one that held the row's previous
            // selection.
            optionHolder.audioContainer.setOnClickListener(new AudioClickListener(this, optionHolder, selection));

        } else {
            optionHolder.audioContainer.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    public final class OptionViewHolder {
        public RelativeLayout root;
        public View container;
        public TextView idText;
        public TextView text;
        public View imageContainer;
        public ImageView image;
        public RelativeLayout audioContainer;
        public ImageView audioPlayIcon;
        public TextView audioLengthText;
    }
}
