package face.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the face flow's fragments.
 */
public class BaseFragment extends Fragment {
}
