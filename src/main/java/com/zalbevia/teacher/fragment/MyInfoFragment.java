/*
 * Shows the teacher's profile from the session's cached teacher info and lets the teacher edit it.
 * The rows stay hidden until a TeacherInfoEvent arrives: a non-null value fills them through
 * loadInfo, and a null one hides them. Editable rows open UpdateInfoActivity or the birthday
 * picker dialog. Portrait images come back through onActivityResult. Updates and uploads go
 * through the API client, whose callbacks update the cache and close the progress dialog.
 * birthCalendar is shared: loadInfo seeds it, the pickers start from it, and the confirm listener
 * writes it back before saveBirthday reads it.
 */
package com.zalbevia.teacher.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.UserSessionManager;
import com.zalbevia.teacher.response.TeacherInfoResponse;
import com.zalbevia.util.DatePickerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyInfoFragment extends BaseFragment {

    private ScrollView scrollView;
    /**
     * Kept from onCreateView so showBirthPicker can inflate the dialog layout later.
     */
    private LayoutInflater layoutInflater;
    Calendar birthCalendar;
    /**
     * initDatePickers assigns these each time the dialog opens, so they refer to the latest
     * dialog's pickers and are null before the first one.
     */
    NumberPicker yearPicker;
    NumberPicker monthPicker;
    NumberPicker dayPicker;

    public void onEventMainThread(Messages.TeacherInfoEvent event) {
        if (event.getValue() != null) {
            loadInfo();
        } else {
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The layout is inflated with a null parent, so the container's layout parameters are not
        // applied to the root of frag_myinfo.
        return inflater.inflate(R.layout.frag_myinfo, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, before any event can call loadInfo, so loadInfo and the pickers always
        // find a calendar.
        birthCalendar = Calendar.getInstance();
        scrollView = (ScrollView) getView().findViewById(R.id.myinfo_scroll);
        // Stays hidden until a teacher-info event brings data to show.
        scrollView.setVisibility(View.GONE);
    }

    private void loadInfo() {
        scrollView.setVisibility(View.VISIBLE);
        // The cache is read on each call, so every new TeacherInfoEvent shows current values. info
        // and info.teacher must be non-null.
        TeacherInfoResponse info = UserSessionManager.peekInstance().getTeacherInfo();

        View portraitItem = getView().findViewById(R.id.myinfo_portrait);
        ImageView portrait = (ImageView) portraitItem.findViewById(R.id.item_portrait_portrait);
        ImageLoader.getInstance().displayImage(info.teacher.portraitUrl, portrait);
        // Listeners are created again on every load and replace the earlier ones.
        portraitItem.setOnClickListener(new AvatarClickListener(this));
        setupItem(R.id.myinfo_name, "姓名", info.teacher.name, true, new MyInfoNameClickListener(this));
        setupItem(R.id.myinfo_foreignname, "英文名", info.teacher.alias, true, new MyInfoForeignNameClickListener(this));
        // A null sex or a value of 0 shows 男, and any other value shows 女. compareTo on the boxed
        // Byte compares the numeric values.
        setupItem(R.id.myinfo_gender, "性别", (info.teacher.sex == null || info.teacher.sex.compareTo((byte) 0) == 0) ? "男" : "女", true, new MyInfoGenderClickListener(this));
        if (info.teacher.birthday != null) {
            birthCalendar.setTimeInMillis(info.teacher.birthday);
        } else {
            // A missing birthday falls back to the current time, so the picker opens at today's
            // date.
            birthCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        // Formats with the default time zone, the same one birthCalendar uses, so the text matches
        // the picker fields.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        setupItem(R.id.myinfo_birth, "生日", formatter.format(birthCalendar.getTime()), true, new MyInfoBirthClickListener(this));
        // Read-only rows pass false and null, which hides the mark and removes any earlier click
        // listener.
        setupItem(R.id.myinfo_mobile, "账号", info.teacher.mobile, false, null);
        if (info.organization == null) {
            setupItem(R.id.myinfo_school, "学校", "您还没有添加学校 ", false, null);
        } else {
            setupItem(R.id.myinfo_school, "学校", info.organization.name, false, null);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellation is checked first for every request code, so a cancelled 9001 or 9002 only
        // shows the toast.
        if (resultCode == Activity.RESULT_CANCELED) {
            showToast("已经取消");
        } else if (requestCode == 9001) {
            // For 9001, only RESULT_OK uploads; other result codes that are not cancellations are
            // ignored.
            if (resultCode == Activity.RESULT_OK) {
                ImageLoader.getInstance().deleteCache(ImageLoader.getInstance().getTempPortraitPath());
                uploadPortrait();
            }
        } else if (requestCode == 9002) {
            //从相册选取
            Uri originalUri = data.getData();
            try {
                // The picked image is decoded, written as JPEG at quality 90 to the temp portrait
                // path, and recycled before the upload.
                Bitmap portraitBmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), originalUri);
                FileOutputStream fileOutputStream = new FileOutputStream(new File(ImageLoader.getInstance().getTempPortraitPath()));
                portraitBmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                portraitBmp.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                showToast("获取图片失败");
                return;
            }
            // Runs after the try block, so the upload starts only once the temp file has been
            // written.
            uploadPortrait();
        }
    }

    /**
     * Fills one profile row. Each row layout must contain the item_myinfo_title, item_myinfo_data
     * and item_myinfo_mark views. dot shows the mark, and the editable rows pass true. A null
     * listener removes any earlier click handler.
     */
    private void setupItem(int itemId, final String title, String data, boolean dot, View.OnClickListener onClickListener) {
        View item = getView().findViewById(itemId);
        TextView titleText = (TextView) item.findViewById(R.id.item_myinfo_title);
        titleText.setText(title);

        TextView dataText = (TextView) item.findViewById(R.id.item_myinfo_data);
        dataText.setText(data);

        View mark = item.findViewById(R.id.item_myinfo_mark);
        if (dot) {
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }

        item.setOnClickListener(onClickListener);
    }

    private void uploadPortrait() {
        // Uploads from getCompressedPortraitPath, not from the temp path written in
        // onActivityResult. PortraitUploadCallback hides this progress dialog on either outcome.
        ImageLoader.getInstance().deleteCache(ImageLoader.getInstance().getTempPortraitPath());
        showProgress("正在上传");
        apiManager.uploadPortrait(ImageLoader.getInstance().getCompressedPortraitPath(), new PortraitUploadCallback(this));
    }

    final void saveBirthday() {
        // Calendar.set(year, month, day) leaves the time of day untouched. The saved milliseconds
        // therefore keep the hour and minute of the loaded birthday, or of the moment taken as
        // now.
        final long time = birthCalendar.getTime().getTime();
        showProgress("正在提交");
        apiManager.updateTeacherInfo(null, null, null, time, new BirthUpdateCallback(this, time));//更新生日
    }

    final void showBirthPicker() {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View parent = layoutInflater.inflate(R.layout.dialog_birth_datepicker, null);
        // Must run before the buttons are used, because it assigns the picker fields that the
        // confirm listener reads.
        initDatePickers(parent);
        parent.findViewById(R.id.dialog_confirmcancel_confirm).setOnClickListener(new DatePickerConfirmListener(this, dialog));
        parent.findViewById(R.id.dialog_confirmcancel_cancel).setOnClickListener(new DatePickerCancelListener(this, dialog));
        // Back does not close the dialog; only the confirm and cancel buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(parent);
        dialog.show();
    }


    final void updateBirthText() {
        // Reads the three pickers into birthCalendar and shows the result in the birthday row. The
        // pickers must already have been set up by initDatePickers.
        birthCalendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        View item = getView().findViewById(R.id.myinfo_birth);

        TextView dataText = (TextView) item.findViewById(R.id.item_myinfo_data);
        dataText.setText(formatter.format(birthCalendar.getTime()));
    }

    private void initDatePickers(View parent) {
        int year = birthCalendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added for the 1 to 12 picker. For example, an index
        // of 0 shows as 1.
        int month = birthCalendar.get(Calendar.MONTH) + 1;
        int day = birthCalendar.get(Calendar.DAY_OF_MONTH);

        yearPicker = (NumberPicker) parent.findViewById(R.id.dialog_yearpicker);
        monthPicker = (NumberPicker) parent.findViewById(R.id.dialog_monthpicker);
        dayPicker = (NumberPicker) parent.findViewById(R.id.dialog_daypicker);

        DatePickerUtil.setupPicker(yearPicker, 1920, 2030, year, 4, yearPicker, monthPicker, dayPicker);
        DatePickerUtil.setupPicker(monthPicker, 1, 12, month, 3, yearPicker, monthPicker, dayPicker);
        // The upper bound comes from the year and month pickers' current values after their setup,
        // not from the locals.
        DatePickerUtil.setupPicker(dayPicker, 1, DatePickerUtil.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue()), day, 2, yearPicker, monthPicker, dayPicker);
    }
}
