package app.gallery.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.gallery.model.MediaFile;
import app.edit.actions.ListPhotoPlayer;

import e.d.a.m.v.k;

import h0.s.c.q;
import h0.s.c.y;

import k0.p.c.h;

/**
 * Strip of selected files, each with a remove button. Every cell is a square one fifth of the
 * screen wide.
 */
public final class SelectedPhotoAdapter extends y {
	public final int thumbnailSize;
	public SelectedPhotoListener listener;
	/**
	 * One check compares only ids, the other compares whole files with equals.
	 */
	public final static q.d<MediaFile> DIFF_CALLBACK = new q.d<MediaFile>() {
		@Override
		public boolean a(MediaFile oldItem, MediaFile newItem) {
			h.e(oldItem, "oldItem");
			h.e(newItem, "newItem");
			return oldItem.equals(newItem);
		}

		@Override
		public boolean b(MediaFile oldItem, MediaFile newItem) {
			h.e(oldItem, "oldItem");
			h.e(newItem, "newItem");
			return oldItem.id == newItem.id;
		}
	};

	public interface SelectedPhotoListener {
		void onPhotoRemove(MediaFile photo);
	}

	public SelectedPhotoAdapter() {
		super(DIFF_CALLBACK);
		Resources resources = MyApp.AppHolder.getInstance().getResources();
		h.d(resources, "MyApp.self().resources");
		// The thumbnail side is a fifth of the screen width, e.g. 1080 px gives 216 px.
		this.thumbnailSize = resources.getDisplayMetrics().widthPixels / 5;
	}

	@Override
	public RecyclerView.b0 h(ViewGroup parent, int viewType) {
		h.e(parent, "parent");
		return new SelectedPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_photo, parent, false));
	}

	@Override
	public void g(RecyclerView.b0 holder, int position) {
		h.e(holder, "holder");
		SelectedPhotoViewHolder selectedPhotoViewHolder = (SelectedPhotoViewHolder) holder;
		final MediaFile photo = (MediaFile) m(selectedPhotoViewHolder.e());
		final View view = selectedPhotoViewHolder.a_4;
		StringBuilder sb2 = new StringBuilder();
		sb2.append("Xpath : ");
		sb2.append(photo.path);
		ListPhotoPlayer.PlayerListener.MediaUtils.log(view , sb2.toString());


		Object filePath;
		// When isAndroid10() is true the stored path is parsed as a URI. Otherwise it is loaded as
		// a plain file path.
		if(ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()){
			filePath = Uri.parse(photo.path);
		} else {
			filePath = photo.path;
		}


		e.d.a.h<Drawable> request = e.d.a.b.e(view.getContext()).n(filePath);
		e.d.a.q.a options = (e.d.a.q.f) new e.d.a.q.f().h(R.drawable.error_image_generic).g(k.a_4).u(true);
		request.b(options.l(thumbnailSize, thumbnailSize)).F((ImageView) view.findViewById(R.id.imgPhotos));
		((ImageClickAnimView)view.findViewById(R.id.imgUncheck)).setOnClickListener(new SelectedPhotoRemoveHandler(this, photo));
	}

	/**
	 * Sets the cell to a square matching thumbnailSize.
	 */
	public static final class SelectedPhotoViewHolder extends RecyclerView.b0 {
		public SelectedPhotoViewHolder(View root) {
			super(root);
			h.e(root, "root");
			h.d(root, "itemView");
			ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
			Resources resources = MyApp.AppHolder.getInstance().getResources();
			h.d(resources, "MyApp.self().resources");
			layoutParams.height = layoutParams.width = resources.getDisplayMetrics().widthPixels / 5;
		}
	}
}
