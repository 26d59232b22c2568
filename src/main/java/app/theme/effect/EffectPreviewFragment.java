/*
 * Previews one animated reading background and lets the user apply it. The key travels in the
 * fragment arguments and is read again in onViewCreated. After layout, it selects one of four
 * effect drawables sized to the measured root view. The apply button saves the key as the read
 * background through ThemeManager and finishes the host activity.
 */
package app.theme.effect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LoadingFragment;
import app.effect.scene.SnowEffect;
import app.effect.scene.TaoEffect;
import app.effect.scene.LiuxuEffect;
import app.effect.scene.PgyEffect;
import app.theme.ThemeManager;

import com.sm.chinease.poetry.base.Tips;
import com.sm.chinese.poetry.child.R;

public class EffectPreviewFragment extends LoadingFragment {

    public String key;

    /**
     * For the system, which rebuilds the fragment from its arguments.
     */
    public EffectPreviewFragment() {
    }

    /**
     * The key is also placed in the arguments so it survives when the system rebuilds the fragment
     * through the no-argument constructor.
     */
    public EffectPreviewFragment(String key) {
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
        // After the system rebuilds the fragment only the arguments remain, so the key is taken
        // from them rather than from the field.
        key = requireArguments().getString("key");

        // The circle preview belongs to the static variant; this screen shows the effect image
        // instead.
        view.findViewById(R.id.id_big_circle_preview_parent).setVisibility(View.INVISIBLE);
        ImageView imageView = view.findViewById(R.id.id_effect_bg);
        imageView.setVisibility(View.VISIBLE);
        // Posted so it runs after layout. During onViewCreated the view is not yet measured, and
        // the width and height would be 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                Drawable drawable = null;
                // A key matching none of the four, such as STATIC, leaves the image without a
                // drawable.
                if (TextUtils.equals(key, ThemeManager.TAO_YAO)) {
                    drawable = new TaoEffect(getActivity(), width, height);
                } else if (TextUtils.equals(key, ThemeManager.LUO_XUE)) {
                    drawable = new SnowEffect(getActivity(), width, height);
                } else if (TextUtils.equals(key, ThemeManager.LIUXU)) {
                    drawable = new LiuxuEffect(getActivity(), width, height);
                } else if (TextUtils.equals(key, ThemeManager.PGY)) {
                    drawable = new PgyEffect(getActivity(), width, height);
                }
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        });
        view.findViewById(R.id.id_use_the_effect).setOnClickListener(e ->{
            // The key is saved even if no drawable matched it.
            ThemeManager.getInstance().setReadBackground(key);
            Tips.tipShort(getActivity(), "设置成功");
            getActivity().finish();
        });
    }
}
