/*
 * Shows the static reading-background preview and lets the user apply it. It inflates the same
 * layout as EffectPreviewFragment, shows the circle preview and hides the effect image. The apply
 * button saves the key from the arguments as the read background and finishes the host activity.
 */
package app.theme.effect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LoadingFragment;
import app.theme.ThemeManager;

import com.sm.chinease.poetry.base.Tips;
import com.sm.chinese.poetry.child.R;

public class StaticEffectFragment extends LoadingFragment {

    public String key;

    /**
     * For the system, which rebuilds the fragment from its arguments.
     */
    public StaticEffectFragment() {
    }

    /**
     * The key goes into the arguments so that a fragment rebuilt through the no-argument
     * constructor still has it.
     */
    public StaticEffectFragment(String key) {
        this.key = key;
        Bundle args = new Bundle();
        args.putString("key", key);
        setArguments(args);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_potry_read_bg, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the arguments because the field is empty when the system rebuilds the
        // fragment.
        key = requireArguments().getString("key");

        view.findViewById(R.id.id_big_circle_preview_parent).setVisibility(View.VISIBLE);

        // GONE rather than INVISIBLE, so the effect image also takes up no space in the layout.
        view.findViewById(R.id.id_effect_bg).setVisibility(View.GONE);

        view.findViewById(R.id.id_use_the_effect).setOnClickListener(e ->{
            // Saves whatever key was passed in, with no check against the ThemeManager constants.
            ThemeManager.getInstance().setReadBackground(key);
            Tips.tipShort(getActivity(), "设置成功");
            getActivity().finish();
        });
    }
}
