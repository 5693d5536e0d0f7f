/*
 * Base for the ad screens: it keeps the hosting activity as a context, inflates the layout each
 * subclass names and hands the root view to the subclass to bind. onCreate must run before
 * onCreateView, since the layout lookup reads context.
 */
package app.ad;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseAdFragment extends Fragment {

    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(getLayoutRes(),null);
        initViews(view);
        return view;
    }

    protected void finishActivity(){
        getActivity().finish();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 35 dp gives 96.25 + 0.5, which truncates to
     * 96.
     */
    protected int dpToPx(Context context,float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected abstract void initViews(View rootView);
    protected abstract int getLayoutRes();
}
