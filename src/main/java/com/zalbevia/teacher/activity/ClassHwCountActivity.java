/*
 * Shows one class's homework statistics: a header with name, image, student count, invitation
 * code, homework count and average rating. Below it, a two-page ViewPager ranks students by score
 * or by completion. Both pages share one adapter, and the selected tab decides the sort order and
 * each student's displayType. The class is fetched with getClassInfo; updateHeader renders it and
 * then calls sortStudents. The sort mode lives in the selected state of the two tab TextViews.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.ClassStudentAdapter;
import com.zalbevia.teacher.adapter.ViewPagerAdapter;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.response.vo.ClassStudent;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassHwCountActivity extends BaseActivity {
    /**
     * Falls back to 0 when the extra is absent.
     */
    private Integer classId;
    Clazz clazz;
    private ImageView classImage;
    private TextView studentNumText, classCodeText, hwNumText;
    private RatingBar avgScoreBar;
    private TextView starSortTab, finishSortTab;
    private View starSortLine, finishSortLine;
    ClassStudentAdapter studentAdapter;
    /**
     * Both lists use studentAdapter, so both pages always show the same, most recently sorted,
     * order.
     */
    ListView starListView, finishListView;
    private List<View> pages = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    ViewPager viewPager;

    public static void start(Activity activity, Integer classId) {
        Intent intent = new Intent(activity, ClassHwCountActivity.class);
        intent.putExtra("classId", classId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classhwcount);
        this.showBackButton();
        this.classId = getIntent().getIntExtra("classId", 0);
        this.classImage = (ImageView) findViewById(R.id.classhwcount_class_img);
        this.studentNumText = (TextView) findViewById(R.id.classhwcount_student_num_text);
        this.classCodeText = (TextView) findViewById(R.id.classhwcount_class_code);
        this.hwNumText = (TextView) findViewById(R.id.classhwcount_hw_num);
        this.avgScoreBar = (RatingBar) findViewById(R.id.classhwcount_hw_avg_score_rating);
        avgScoreBar.setIsIndicator(true);
        this.starSortTab = (TextView) findViewById(R.id.classhwcount_star_text);
        this.starSortLine = findViewById(R.id.classhwcount_star_line);
        this.finishSortTab = (TextView) findViewById(R.id.classhwcount_finish_text);
        this.finishSortLine = findViewById(R.id.classhwcount_finish_line);

        // The score tab starts selected, matching the first page.
        this.starSortTab.setSelected(true);
        this.starSortLine.setVisibility(View.VISIBLE);

        this.starSortTab.setOnClickListener(new ClassHwCountFirstTabClickListener(this));
        this.finishSortTab.setOnClickListener(new ClassHwCountSecondTabClickListener(this));

        //ViewPager
        LayoutInflater inflater = getLayoutInflater();
        View view;
        this.viewPager = (ViewPager) findViewById(R.id.classhwcount_student_viewpager);
        view = inflater.inflate(R.layout.listview, null);
        this.starListView = (ListView) view.findViewById(R.id.listview);
        view = inflater.inflate(R.layout.listview, null);
        this.finishListView = (ListView) view.findViewById(R.id.listview);

        this.studentAdapter = new ClassStudentAdapter(this, 0, new ArrayList<ClassStudent>());
        this.starListView.setAdapter(studentAdapter);
        this.starListView.setOnItemClickListener(new ClassHwCountStarItemClickListener(this));

        this.finishListView.setAdapter(studentAdapter);
        this.finishListView.setOnItemClickListener(new ClassHwCountFinishItemClickListener(this));

        this.pages.add(this.starListView);
        this.pages.add(this.finishListView);

        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ClassHwCountPageChangeListener(this));

        loadClass();
    }

    private void loadClass() {
        showLoadingDialog(null);
        apiManager.getClassInfo(classId, new ClassHwCountInfoCallback(this));
    }

    /**
     * Does nothing until clazz is set. The title is the grade info followed by the class info when
     * a grade exists.
     */
    final void updateHeader() {
        if (clazz != null) {
            String name = clazz.info;
            if (clazz.grade != null) {
                name = clazz.grade.info + clazz.info;
            }
            setTitle(name);

            if (clazz.portraitUrl != null) {
                ImageLoader.getInstance().displayImage(clazz.portraitUrl, classImage);
            }
            studentNumText.setText("共" + clazz.studentCount + "人");
            if (clazz.invitationCode != null) {
                classCodeText.setText(clazz.invitationCode);
            }

            hwNumText.setText("共发布作业" + clazz.classHwCount + "次");

            // Integer sums feed an integer division before the float one. For example, scores
            // summing to 857 over 10 judged give 85, then 85 / 20.0 = 4.25.
            int totalScoreSum = 0;
            int totalJudgedCount = 0;
            if (clazz.classStudents != null && clazz.classStudents.size() > 0) {
                for (ClassStudent s : clazz.classStudents) {
                    totalScoreSum += s.score;
                    totalJudgedCount += s.judgedCount;
                }
                // Skips the rating when nothing is judged, which avoids dividing by zero.
                if (totalJudgedCount != 0)
                    avgScoreBar.setRating(totalScoreSum / totalJudgedCount / 20.0F);
            }
            sortStudents();
        }

    }

    /**
     * First syncs each tab's underline with its selected state, then rebuilds the adapter's
     * contents in the chosen order.
     */
    private void sortStudents() {
        if (this.starSortTab.isSelected()) {
            this.starSortLine.setVisibility(View.VISIBLE);
        } else {
            this.starSortLine.setVisibility(View.INVISIBLE);
        }
        if (this.finishSortTab.isSelected()) {
            this.finishSortLine.setVisibility(View.VISIBLE);
        } else {
            this.finishSortLine.setVisibility(View.INVISIBLE);
        }

        if (clazz != null && clazz.classStudents != null && clazz.classStudents.size() > 0) {
            studentAdapter.clear();
            if (this.starSortTab.isSelected()) {
                // Ranking needs equal scores next to each other after the sort. Sequence is
                // zero-based, and ties share a rank with the next one skipping. For example,
                // scores 90, 90, 80, 70 give 0, 0, 2, 3.
                Collections.sort(clazz.classStudents, new ClassStudentScoreComparator(this));
                // The first student seeds the tie comparison; the list is known non-empty here.
                ClassStudent flagStudent = clazz.classStudents.get(0);
                int sequence = 0;
                int i = 0;
                for (final ClassStudent s : clazz.classStudents) {
                    s.displayType = ClassStudent.DISPLAY_STAR;
                    if (s.score.equals(flagStudent.score)) {
                        s.sequence = sequence;
                        i++;
                    } else {
                        flagStudent = s;
                        sequence += i;
                        s.sequence = sequence;
                        i = 1;
                    }
                }
            } else if (this.finishSortTab.isSelected()) {
                Collections.sort(clazz.classStudents, new ClassStudentFinishCountComparator(this));
                ClassStudent flagStudent = clazz.classStudents.get(0);
                int sequence = 0;
                int i = 0;
                for (final ClassStudent s : clazz.classStudents) {
                    s.displayType = ClassStudent.DISPLAY_FINISH_COUNT;
                    // Two students tie when finished plus judged counts are equal and their
                    // timeout counts are equal too.
                    if (s.finishedCount + s.judgedCount == flagStudent.finishedCount + flagStudent.judgedCount
                            && s.timeoutCount.equals(flagStudent.timeoutCount)) {
                        s.sequence = sequence;
                        i++;
                    } else {
                        flagStudent = s;
                        sequence += i;
                        s.sequence = sequence;
                        i = 1;
                    }
                }
            }
            // Runs after clear(), so the adapter holds exactly the freshly sorted list.
            studentAdapter.addAll(clazz.classStudents);
        }
    }

    /**
     * The page position must equal the DISPLAY_ constants. Any other value leaves the tabs as they
     * were but still re-sorts.
     */
    public void onSortTypeChanged(int pos) {
        if (pos == ClassStudent.DISPLAY_STAR) {
            this.starSortTab.setSelected(true);
            this.finishSortTab.setSelected(false);
        } else if (pos == ClassStudent.DISPLAY_FINISH_COUNT) {
            this.starSortTab.setSelected(false);
            this.finishSortTab.setSelected(true);
        }
        sortStudents();
    }

}
