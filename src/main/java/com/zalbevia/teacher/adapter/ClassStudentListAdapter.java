/*
 * Binds each Student in the list to a row showing avatar, name, masked mobile number and a delete
 * button, and recycles rows through a view holder stored as the view's tag. The delete button gets
 * a DeleteStudentClickListener made from this adapter and the row's student. The adapter also
 * builds a confirm/cancel dialog whose buttons wrap the caller's listeners together with the
 * adapter and the dialog.
 */
package com.zalbevia.teacher.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.TeacherApiClient;
import com.zalbevia.teacher.response.vo.Student;

import java.util.List;

/**
 * Class student rows with a delete button each. showConfirmCancelDialog casts the context to
 * Activity.
 */
public class ClassStudentListAdapter extends ArrayAdapter<Student> {

    private LayoutInflater inflater;
    /**
     * Package-visible and created from the adapter's context in the constructor; neither getView
     * nor the dialog code here calls it.
     */
    TeacherApiClient apiClient;

    public ClassStudentListAdapter(Context context, int resource, List<Student> students) {
        super(context, resource, students);
        this.inflater = LayoutInflater.from(context);
        this.apiClient = new TeacherApiClient(context);
    }

    @Override
    public View getView(int i,View v, ViewGroup parent)
    {
        StudentListViewHolder holder = null;
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // cached in a new holder stored as the tag.
        if(v == null)
        {
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // resolved against the list.
            v = inflater.inflate(R.layout.item_class_studentlist, null);
            holder = new StudentListViewHolder();
            v.setTag(holder);

            holder.avatarView = (ImageView)v.findViewById(R.id.item_class_studentlist_img);
            holder.nameView = (TextView)v.findViewById(R.id.item_class_studentlist_name);
            holder.mobileView = (TextView)v.findViewById(R.id.item_class_studentlist_mobile);
            holder.deleteButton = (TextView)v.findViewById(R.id.item_class_studentlist_delBtn);
        }else{

            // A recycled view already carries its holder, so the findViewById lookups are not
            // repeated.
            holder = (StudentListViewHolder)v.getTag();
        }
        // getItem(i) reads the student at this row's position from the list passed to the
        // constructor.
        Student s = this.getItem(i);

        ImageLoader.getInstance().displayImage(s.portraitUrl, holder.avatarView);
        holder.nameView.setText(s.name);
        // s.mobile must be non-null. This masks the middle four of eleven digits, e.g. 12345678901
        // becomes 123****8901; text that doesn't match is shown unchanged.
        holder.mobileView.setText(s.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // A fresh listener on each bind ties the button to the student this recycled row now
        // shows.
        holder.deleteButton.setOnClickListener(new DeleteStudentClickListener(this, s));

        return v;
    }

    private final class StudentListViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView mobileView;
        public TextView deleteButton;
    }

    public void showConfirmCancelDialog(String dialogTitle, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        View v = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.dialog_confirmcancel, null);
        ((TextView)v.findViewById(R.id.dialog_confirmcancel_title)).setText(dialogTitle);
        v.findViewById(R.id.dialog_confirmcancel_confirm).setOnClickListener(new DialogConfirmListener(this, confirmListener, dialog));
        // cancelListener may be null; it is handed to DialogCancelListener as it is, along with
        // the dialog.
        v.findViewById(R.id.dialog_confirmcancel_cancel).setOnClickListener(new DialogCancelListener(this, cancelListener, dialog));
        // Not cancelable, so the back key does not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
    }
}
