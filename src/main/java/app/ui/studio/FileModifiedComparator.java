/*
 * Orders items by last-modified time using ComparatorUtils.compareLong; each item must be a File
 * or the cast fails.
 */
package app.ui.studio;

import app.util.ComparatorUtils;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T t, T t2) {
      return ComparatorUtils.compareLong(((File)t).lastModified(), ((File)t2).lastModified());
   }
}
