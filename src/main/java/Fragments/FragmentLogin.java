/*
 * Inflates the login layout and makes its sign-up link open SignUpActivity; the fragment starts no
 * other work.
 */
package Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.ayyhotelsrebirth.R;
import com.app.ayyhotelsrebirth.SignUpActivity;

public class FragmentLogin extends Fragment {

    View rootView;
    TextView link_signup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_login,container,false);

        // The lookup must come after inflation because the link lives inside rootView; if the
        // layout lacked this id the result would be null and the next line would throw.
        link_signup = rootView.findViewById(R.id.link_signup);
        link_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent takes getContext() at click time, so it uses whatever host the
                // fragment is attached to when tapped.
                startActivity(new Intent(getContext(), SignUpActivity.class));
            }
        });
        return rootView;
    }

}
