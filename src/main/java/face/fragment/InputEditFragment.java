/*
 * Inflates the fragment_input_edit layout and does nothing else, since intView and onViewCreated
 * add no behaviour.
 */
package face.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.idl.R;

public class InputEditFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's layout_ attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_input_edit, null);
        intView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void intView(View view) {

    }
}
