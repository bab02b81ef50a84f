/*
 * Holds one selectable effect: an id, a name, a GPUImageFilter, a chosen flag and a lookup id.
 * Equality, hashing and the text form cover all five fields, so changing isChosen or lookupId
 * changes both equals and hashCode. An Effect must therefore not change while it is a map key or
 * sits in a hashed set. Every constructor ends in the mask constructor, which swaps in defaults
 * before assigning.
 */
package app.gallery.model;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import kotlin.jvm.internal.Intrinsics;

public final class Effect {
    public GPUImageFilter filter;
    public final int id;
    public boolean isChosen;
    public int lookupId;
    public final String name;

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Effect) {
                Effect effect = (Effect) obj;
                // Name and filter compare with null-safe equality, so two null names or two null
                // filters count as equal.
                if (this.id == effect.id && Intrinsics.areEqual(this.name, effect.name) && Intrinsics.areEqual(this.filter, effect.filter) && this.isChosen == effect.isChosen && this.lookupId == effect.lookupId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = this.id * 31;
        int i2 = 0;
        String str = this.name;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        GPUImageFilter gVar = this.filter;
        if (gVar != null) {
            i2 = gVar.hashCode();
        }
        int i3 = (hashCode + i2) * 31;
        boolean z = this.isChosen;
        int i4 = 1;
        if (!z) {
            i4 = z ? 1 : 0;
        }
        // Each field folds in as the running hash times 31 plus that field, with isChosen as 1 or
        // 0; for id 1, null name and filter, not chosen and lookupId 2, this gives 923,523.
        return ((i3 + i4) * 31) + this.lookupId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Effects(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", filter=");
        builder.append(this.filter);
        builder.append(", isChoose=");
        builder.append(this.isChosen);
        builder.append(", lookupId=");
        builder.append(this.lookupId);
        builder.append(")");
        return builder.toString();
    }

    public Effect(int id, String name, GPUImageFilter filter) {
        // Mask 24 sets bits 8 and 16, so the effect starts unchosen with lookupId -1 and keeps the
        // filter it was given.
        this(id, name, filter, false, 0, 24);
    }

    public Effect(int id, String name, GPUImageFilter filter, boolean isChosen, int lookupId) {
        this(id, name, filter, isChosen, lookupId, 0);
    }

    // Set bits of mask select defaults: 4 filter, 8 isChosen, 16 lookupId.
    public Effect(int id, String name, GPUImageFilter filter, boolean isChosen, int lookupId, int mask) {
        // Bits 1 and 2 are not checked, so id and name always come from the arguments.
        filter = (mask & 4) != 0 ? new GPUImageFilter() : filter;
        isChosen = (mask & 8) != 0 ? false : isChosen;
        lookupId = (mask & 16) != 0 ? -1 : lookupId;
        this.id = id;
        this.name = name;
        this.filter = filter;
        this.isChosen = isChosen;
        this.lookupId = lookupId;
    }
}
