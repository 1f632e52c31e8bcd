/*
 * Shows homework topics as swipeable pages of click-read images, one page per topic of the
 * homework held by HomeworkManager. Each page sizes its topic image with a ratio layout, and
 * findQuestionAt matches touches on the image against each question's relative click area.
 * showZoomOverlay places a highlight view over a question's area and records it in zoomViews.
 * refreshSelection and showNativeText later update those views from the current question and the
 * student homework status. A page-change listener set before the pager exists is kept and attached
 * in onActivityCreated.
 */
package com.zalbevia.teacher.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.response.vo.ClickReadInfo;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.Topic;
import com.zalbevia.util.ImageSizes;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.soulwolf.widget.ratiolayout.b;
import net.soulwolf.widget.ratiolayout.widget.RatioAbsoluteLayout;

public class ClickReadFragment extends BaseFragment {

    HomeworkManager dataManager;
    ClickReadAdapter adapter;
    JazzyViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Shared by all pages: each instantiateItem overwrites it, so it holds the choice made for the
     * page built last.
     */
    private boolean zoomByWidth;
    private TextView hintText;
    /**
     * Overlay views from showZoomOverlay, keyed by question; the map is created in
     * onActivityCreated.
     */
    private Map<Question, ImageView> zoomViews;
    boolean ready;
    boolean postCurrentQuestion = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_clickread, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataManager = HomeworkManager.getInstance(getActivity());
        // Marks the fragment ready as soon as its views exist; setReady can change it later.
        ready = true;

        zoomViews = new HashMap<Question, ImageView>();

        viewPager = (JazzyViewPager) getView().findViewById(R.id.frag_clickread_viewpager);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        viewPager.setPageMargin(0);
        viewPager.setOnTouchListener(new ClickReadTouchListener(this));

        // The adapter is created here but is not attached to viewPager in this method.
        adapter = new ClickReadAdapter();
        // Attaches a listener that setPageChangeListener stored before the pager existed; if none
        // was stored, this passes null.
        viewPager.setOnPageChangeListener(pageChangeListener);

        hintText = (TextView) getView().findViewById(R.id.frag_clickread_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ClickReadAdapterRunnable runs 200 ms after each resume, on the thread that calls
        // onResume.
        new Handler().postDelayed(new ClickReadAdapterRunnable(this), 200);
    }

    /**
     * question and question.clickReadInfo must be non-null. The page for the question's topic must
     * be instantiated right now, or getPageView returns null and pageView.getTag() throws.
     */
    public void showZoomOverlay(Topic topic, Question question) {

        File recordFile = null;
        int index = adapter.indexOfTopic(question);
        View pageView = adapter.getPageView(index);
        ClickReadAdapter.PageHolder pageHolder = (ClickReadAdapter.PageHolder) pageView.getTag();
        ClickReadInfo info = question.clickReadInfo;

        // Uses the laid-out size of the page image, so an image not yet measured gives 0 and a
        // zero-sized overlay.
        int rawWidth = pageHolder.imageView.getWidth();
        int rawHeight = pageHolder.imageView.getHeight();

        ViewGroup vg = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_clickread_zoom, null);
        RatioAbsoluteLayout ratioLayout = (RatioAbsoluteLayout) vg.findViewById(R.id.item_clickread_zoom_ratiolayout);
        ImageView overlayImageView = (ImageView) vg.findViewById(R.id.item_clickread_zoom_image);

        // zoomByWidth holds the last value set by instantiateItem and picks which datum the
        // overlay layout uses.
        if (zoomByWidth) {
            ratioLayout.a(b.DATUM_WIDTH, rawWidth, rawHeight);
        } else {
            ratioLayout.a(b.DATUM_HEIGHT, rawWidth, rawHeight);
        }

        // Place the overlay over the question's relative click area on the page image
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) overlayImageView.getLayoutParams();

        // Click areas are fractions of the image size: on an 800 by 600 image, left 0.25 and right
        // 0.5 give x 200 and width 200.
        lp.x = (int) (rawWidth * info.getLeft());
        lp.y = (int) (rawHeight * info.getTop());
        lp.width = (int) (rawWidth * (info.getRight() - info.getLeft()));
        lp.height = (int) (rawHeight * (info.getBottom() - info.getTop()));

        // The background is set only for topics with questions; otherwise the layout's own
        // background stays.
        if (topic.questions != null && topic.questions.size() > 0) {

            if (question != null && question.answer != null) {
                String recordPath = dataManager.getAnswerMediaPath(question);
                if (recordPath != null) {
                    recordFile = new File(recordPath);
                }
            }
            // A recorded answer file on disk marks the area finished; no path or a missing file
            // gives the plain background.
            if (recordFile != null && recordFile.exists()) {
                overlayImageView.setBackgroundResource(R.drawable.bg_clickread_zoom_finish);
            } else {
                overlayImageView.setBackgroundResource(R.drawable.bg_clickread_zoom);
            }
        }
        overlayImageView.setLayoutParams(lp);
        overlayImageView.setVisibility(View.VISIBLE);
        // Each call adds a new overlay to the page, so showing the same question twice leaves two
        // views while zoomViews keeps only the newer one.
        pageHolder.ratioLayout.addView(vg);
        hintText.setVisibility(View.VISIBLE);

        zoomViews.put(question, overlayImageView);
    }

    public void refreshSelection() {

        for (Map.Entry<Question, ImageView> entry : zoomViews.entrySet()) {
            // Without student homework, or with a status other than 1, every overlay is
            // deselected. With status 1, an overlay is selected unless its question is marked
            // isUnSelected.
            if (dataManager.getStudentHomework() == null || dataManager.getStudentHomework().status != 1) {
                entry.getValue().setSelected(false);
            } else {
                entry.getValue().setSelected(!entry.getKey().isUnSelected);
            }
        }
    }

    public void showNativeText(boolean force) {
        // Selection is reset from question state before the current question is handled.
        refreshSelection();

        if (dataManager.getCurrentQuestion() != null) {
            // Outside status 1, the current question's overlay follows force; with status 1 it
            // keeps the state refreshSelection gave it.
            if (zoomViews.get(dataManager.getCurrentQuestion()) != null && (dataManager.getStudentHomework() == null || dataManager.getStudentHomework().status != 1)) {
                zoomViews.get(dataManager.getCurrentQuestion()).setSelected(force);
            }
            // Only a forced call updates the hint from nativeText: null or empty text hides it,
            // and a non-forced call leaves its visibility as it was.
            if (force) {
                if (dataManager.getCurrentQuestion().nativeText == null || dataManager.getCurrentQuestion().nativeText.equals("")) {
                    hintText.setVisibility(View.GONE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(dataManager.getCurrentQuestion().nativeText);
                }
            }
        } else {
            // With no current question, a fixed hint string is shown instead.
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("此页暂无点读区域");
        }

    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Before onActivityCreated the listener is kept and applied there; afterwards it goes
        // straight to the pager.
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(listener);
        } else {
            this.pageChangeListener = listener;
        }
    }

    public void previousPage() {
        // On the first page this asks for -1, which ViewPager clamps to 0; nextPage likewise stays
        // on the last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    public void nextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public class ClickReadAdapter extends PagerAdapter {

        /**
         * Root views of the pages the pager currently holds, keyed by position. instantiateItem
         * fills it and destroyItem empties it, so getPageView returns null for any other position.
         */
        private HashMap<Integer, View> pageViews = new HashMap<Integer, View>();
        final ClickReadFragment fragment = ClickReadFragment.this;
        /**
         * One listener instance is shared by every page image.
         */
        private View.OnTouchListener touchListener = new ClickReadQuestionTouchListener(this, ClickReadFragment.this);

        public ClickReadAdapter() {
        }

        final Question findQuestionAt(View v, MotionEvent event) {

            // Touch point as a fraction of the view: a touch at 300,150 on a 600 by 400 image
            // gives 0.5, 0.375.
            float x = event.getX() / v.getWidth();
            float y = event.getY() / v.getHeight();

            Question hitQuestion = null;
            // The view's tag must be the Topic that instantiateItem set on the image.
            Topic t = (Topic) v.getTag();
            for (Question q : t.questions) {
                // Bounds are inclusive, and where areas overlap the first question in list order
                // wins; no match returns null.
                if (q.clickReadInfo != null &&
                        x >= q.clickReadInfo.getLeft() && x <= q.clickReadInfo.getRight() &&
                        y >= q.clickReadInfo.getTop() && y <= q.clickReadInfo.getBottom()) {
                    hitQuestion = q;
                    break;
                }
            }
            return hitQuestion;
        }

        @Override
        public int getCount() {
            // Reads the homework from the existing HomeworkManager instance, which must hold a
            // loaded homework.
            return HomeworkManager.getExistingInstance().getHomework().topics.size();
        }

        public Topic getTopic(int position) {
            return HomeworkManager.getExistingInstance().getHomework().topics.get(position);
        }

        public View getPageView(int position) {
            return pageViews.get(position);
        }

        public int indexOfTopic(Question q) {
            int topicIndex = -1;
            for (int i = 0; i < dataManager.getHomework().topics.size(); i++) {
                for (Question iterQ : dataManager.getHomework().topics.get(i).questions) {
                    // Matches by reference, not equals. A question in no topic gives -1, and
                    // getPageView(-1) then returns null.
                    if (iterQ == q) {
                        topicIndex = i;
                        break;
                    }
                }

                if (topicIndex >= 0) {
                    break;
                }
            }

            return topicIndex;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d("ViewPager", "destory:" + position);
            container.removeView((View) object);
            // Keeps pageViews in step with the pager, so showZoomOverlay cannot reach a destroyed
            // page.
            pageViews.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            Log.d("ViewPager", "instantiateItem:" + position);

            final Topic topic = getTopic(position);
            ViewGroup vg;

            vg = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_clickread, null);

            // Registers the page with the pager by position when the pager exists.
            if (viewPager != null)
                viewPager.setViewForPosition(vg, position);
            container.addView(vg);
            pageViews.put(position, vg);

            final ClickReadFragment.ClickReadAdapter.PageHolder pageHolder = new ClickReadFragment.ClickReadAdapter.PageHolder();

            // The page root's tag is its PageHolder, read by showZoomOverlay; the image's tag is
            // the Topic, read by findQuestionAt.
            vg.setTag(pageHolder);
            pageHolder.ratioLayout = (RatioAbsoluteLayout) vg.findViewById(R.id.item_clickread_ratiolayout);

            pageHolder.imageView = (ImageView) vg.findViewById(R.id.item_clickread_image);

            String localPath = HomeworkManager.getExistingInstance().toLocalPath(topic.imgUrl);
            Point imageSize = ImageSizes.getImageSize(localPath);

            // Compares aspect ratios. A 1200 by 800 image (1.5) in a 1080 by 1500 pager (0.72) is
            // relatively wider and takes DATUM_WIDTH; a narrower image takes DATUM_HEIGHT.
            if (((double) imageSize.x / (double) imageSize.y) > ((double) viewPager.getWidth() / (double) viewPager.getHeight())) {
                zoomByWidth = true;
                pageHolder.ratioLayout.a(b.DATUM_WIDTH, imageSize.x, imageSize.y);
            } else {
                zoomByWidth = false;
                pageHolder.ratioLayout.a(b.DATUM_HEIGHT, imageSize.x, imageSize.y);
            }

            ImageLoader.getInstance().displayImage(localPath, pageHolder.imageView);
            pageHolder.imageView.setOnTouchListener(touchListener);
            pageHolder.imageView.setTag(topic);

            // ClickReadTopicRunnable gets this adapter and the topic, and runs 200 ms after the
            // page is built.
            new Handler().postDelayed(new ClickReadTopicRunnable(this, topic), 200);

            return vg;
        }

        private class PageHolder {
            public RatioAbsoluteLayout ratioLayout;
            public ImageView imageView;
        }

    }
}
