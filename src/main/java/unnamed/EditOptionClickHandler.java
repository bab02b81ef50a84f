/*
 * Turns a click on one of eight edit options into a selection on the edit fragment. One instance
 * is built per option with a kind from 0 to 7, and invoke maps kind k to option number k + 1. It
 * stores that number in the fragment's selectedOption field and then passes the same number to
 * selectOption. Only the last option also runs the fragment's extraOptionHandler after selecting.
 */
package unnamed;

import android.view.View;

import com.britetec.editorgif.ui.modules.edit.EditFragment;

import k0.p.c.h;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditOptionClickHandler extends Lambda implements Function1<View, Unit> {
    /**
     * Which option this handler stands for, from 0 to 7; it is one less than the option number it
     * selects.
     */
    public final int kind;
    /**
     * Held as Object and cast to EditFragment on every click, so it must be an EditFragment for
     * kinds 0 to 7.
     */
    public final Object fragment;

    public EditOptionClickHandler(int kind, Object fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(View view) {
        switch (this.kind) {
            case 0: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                // The field is written before selectOption runs, so that call already sees the new
                // selection; for example, kind 0 stores and selects option 1.
                editFragment.selectedOption = 1;
                editFragment.selectOption(1);
                return Unit.INSTANCE;
            }
            case 1: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                editFragment.selectedOption = 2;
                editFragment.selectOption(2);
                return Unit.INSTANCE;
            }
            case 2: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                editFragment.selectedOption = 3;
                editFragment.selectOption(3);
                return Unit.INSTANCE;
            }
            case 3: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                editFragment.selectedOption = 4;
                editFragment.selectOption(4);
                return Unit.INSTANCE;
            }
            case 4: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                editFragment.selectedOption = 5;
                editFragment.selectOption(5);
                return Unit.INSTANCE;
            }
            case 5: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                editFragment.selectedOption = 6;
                editFragment.selectOption(6);
                return Unit.INSTANCE;
            }
            case 6: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                editFragment.selectedOption = 7;
                editFragment.selectOption(7);
                return Unit.INSTANCE;
            }
            case 7: {
                h.e(view, "it");
                EditFragment editFragment = (EditFragment) this.fragment;
                editFragment.selectedOption = 8;
                // Kind 7 selects option 8 and, only in this case, then runs the fragment's
                // extraOptionHandler.
                editFragment.selectOption(8);
                ((EditFragment) this.fragment).extraOptionHandler.handle();
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
