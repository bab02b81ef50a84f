package app.mivoto;

import h0.s.c.q;

import app.gallery.model.GifDownloadData;

public final class GifDiffCallback extends q.d {
    /**
     * Contents match only when id, url and buy are all equal. A url switching to a local path
     * therefore forces a rebind.
     */
    @Override
    public boolean a(Object o, Object o2) {
        GifDownloadData oldItem = (GifDownloadData)o;
        GifDownloadData newItem = (GifDownloadData)o2;
        return k0.p.c.h.a(oldItem.id, newItem.id) &&
                k0.p.c.h.a(oldItem.url, newItem.url) &&
                oldItem.buy == newItem.buy;
    }


    /**
     * Two entries are the same item when their ids match.
     */
    @Override
    public boolean b(Object o, Object o2) {
        GifDownloadData oldItem = (GifDownloadData)o;
        GifDownloadData newItem = (GifDownloadData)o2;
        return k0.p.c.h.a(oldItem.id, newItem.id);
    }
}
