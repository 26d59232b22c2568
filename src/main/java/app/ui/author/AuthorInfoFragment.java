/*
 * Shows one author's name, dynasty with life span, and introduction. setAuthor must be called
 * before the view is created, because onViewCreated fills the text views from that author only
 * once.
 */
package app.ui.author;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LoadingFragment;

import com.s.poetry.sqlbean.SqlAuthor;
import com.sm.chinese.poetry.child.R;

public class AuthorInfoFragment extends LoadingFragment {

    public View rootView;
    public SqlAuthor author;

    public void setAuthor(SqlAuthor author) {
        this.author = author;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_author_info, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an author the layout stays as inflated and rootView stays unset.
        if (author == null) {
            return;
        }
        this.rootView = view;

        TextView id_author_name = rootView.findViewById(R.id.id_author_name);
        id_author_name.setText(author.name);
        TextView id_author_dynasty = rootView.findViewById(R.id.id_author_dynasty);
        // Combines dynasty and years, e.g. dynasty D with years 701 and 762 becomes "D （701~762）"
        // with full-width parentheses.
        String dynastyText = author.dynasty + " （" + author.birthYear + "~" + author.deathYear + "）";
        id_author_dynasty.setText(dynastyText);
        TextView id_author_intro = rootView.findViewById(R.id.id_author_intro);
        id_author_intro.setText(author.desc);
    }
}
