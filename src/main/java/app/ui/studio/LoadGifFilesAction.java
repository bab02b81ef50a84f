/*
 * Builds the studio's gif list from the GIFStudio folder. It lists the folder, keeps regular files
 * whose extension is exactly "gif", and sorts them by modification time. It then walks them in
 * reverse and appends a MyGif for each to the fragment's gifList. It returns that same list, so
 * the caller and the fragment share one object.
 */
package app.ui.studio;

import android.content.Context;

import app.files.FilePaths;
import app.gallery.model.MediaSourceType;
import app.gallery.model.MyGif;
import app.util.ComparatorUtils;

import com.britetec.editorgif.ui.modules.studio.MyStudioFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class LoadGifFilesAction extends Lambda<ArrayList<MyGif>> implements Function0<ArrayList<MyGif>> {
   public final MyStudioFragment fragment;

   @Override
   public ArrayList<MyGif> invoke() {
      Context context = this.fragment.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      String folderPath = FilePaths.getDirFolder(context, MediaSourceType.GIFStudio);
      File folder = new File(folderPath);
      Intrinsics.checkNotNullParameter(folder, "folder");
      // listFiles returns null when the path is not a readable directory; the check below then
      // leaves the result empty.
      File[] files = folder.listFiles();
      ArrayList<File> extensionFiles = new ArrayList<>();

      if (files != null) {
         for (File file : files) {
            Intrinsics.checkNotNullExpressionValue(file, "file");
            // The extension compare is case-sensitive, so clip.GIF is dropped here even though the
            // lowercase check further down would accept it.
            if (file.isFile() && Intrinsics.areEqual(FilesKt.getExtension(file), "gif")) {
               extensionFiles.add(file);
            }
         }
      }

      // Ascending sort followed by the reversed walk gives newest first: files modified at 10, 30
      // and 20 sort to 10, 20, 30 and are added as 30, 20, 10.
      ComparatorUtils.sort(extensionFiles, new FileModifiedComparator<>());

      // newest files first
      for (Iterator<File> iterator = CollectionsKt.reversed(extensionFiles).iterator(); iterator.hasNext(); ) {
         File file = iterator.next();
         // Existence is checked again in case a file was removed after the folder was listed.
         if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
            String lowerPath = absolutePath.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerPath, "(this as java.lang.String).toLowerCase(locale)");
            if (StringsKt.endsWith(lowerPath, ".gif", false)) {
               String name = file.getName();
               Intrinsics.checkNotNullExpressionValue(name, "file.name");
               String uri = file.getAbsolutePath();
               Intrinsics.checkNotNullExpressionValue(uri, "file.absolutePath");
               // Entries are appended to whatever gifList already holds, because this method does
               // not clear it; width and height start as 0.
               this.fragment.gifList.add(new MyGif(name, uri, 0, 0, false, 16));
            }
         }
      }

      return this.fragment.gifList;
   }

   public LoadGifFilesAction(MyStudioFragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
