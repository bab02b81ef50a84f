package app.ui.studio;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.gif.editor.ui.modules.home.HomeTab;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.studio.MyStudioFragment;

public final class ToMainClickListener implements View.OnClickListener {
   public final MyStudioFragment fragment;

   @Override
   public final void onClick(View it) {
      // The mode is set before navigating, so it is already CREATE when the main screen opens.
      this.fragment.getViewModel().setCurrentTab(HomeTab.CREATE);
      NavController navController = NavHostFragment.findNavController(this.fragment);
      // NavController throws if this action is not defined from the current destination.
      navController.navigate(R.id.action_myStudioFragment_to_mainFragment, (Bundle)null);
   }

   public ToMainClickListener(MyStudioFragment fragment) {
      this.fragment = fragment;
   }
}
