/*
 * Click handler that moves the downloaded-items fragment one step back in its navigation graph
 * when the attached view is tapped.
 */
package app.mivoto;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.britetec.editorgif.ui.modules.mivoto.DowloadedFragment;

public final class BackClickListener implements View.OnClickListener {
    public final DowloadedFragment fragment;

    public BackClickListener(DowloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // navigateUp returns to the previous destination of the controller that hosts the
        // fragment.
        NavHostFragment.findNavController(this.fragment).navigateUp();
    }
}
