/*
 * Gives callers direct, typed references to every view in the dialog_account_menu layout, so they
 * never call findViewById themselves. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up each required id in a fixed order, then either constructs the
 * binding or throws a NullPointerException that names the first id it could not find. Views come
 * in ten sets of three, each a RelativeLayout container with an ImageView and a TextView, plus one
 * title TextView. All fields are final and set once by the private constructor, so a binding never
 * changes after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pririnex.educational.career.R;

/**
 * View binding for the account menu dialog layout, exposing its views as fields by id.
 */
public final class AccountMenuDialogBinding {
    /**
     * Root of the layout, kept private and returned by getRoot. bind casts the given view to
     * LinearLayout, so a view of another type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Container of the accountAbsence set. Its icon and text follow as the next two fields. Every
     * later set repeats this container, icon and text pattern, and each of the three views is a
     * separate required lookup in bind.
     */
    @NonNull
    public final RelativeLayout accountAbsence;

    @NonNull
    public final ImageView accountAbsenceIcon;

    @NonNull
    public final TextView accountAbsenceText;

    @NonNull
    public final RelativeLayout accountChildren;

    @NonNull
    public final ImageView accountChildrenIcon;

    @NonNull
    public final TextView accountChildrenText;

    @NonNull
    public final RelativeLayout accountEduLife;

    @NonNull
    public final ImageView accountEduLifeIcon;

    @NonNull
    public final TextView accountEduLifeText;

    /**
     * The accountHome set is bound like the others, with no special handling. Its position in
     * bind's lookup order only decides which id is reported when more than one is missing.
     */
    @NonNull
    public final RelativeLayout accountHome;

    @NonNull
    public final ImageView accountHomeIcon;

    @NonNull
    public final TextView accountHomeText;

    @NonNull
    public final RelativeLayout accountInfoVerify;

    @NonNull
    public final ImageView accountInfoVerifyIcon;

    @NonNull
    public final TextView accountInfoVerifyText;

    @NonNull
    public final RelativeLayout accountNotes;

    @NonNull
    public final ImageView accountNotesIcon;

    @NonNull
    public final TextView accountNotesText;

    @NonNull
    public final RelativeLayout accountOrientation;

    @NonNull
    public final ImageView accountOrientationIcon;

    @NonNull
    public final TextView accountOrientationText;

    @NonNull
    public final RelativeLayout accountPostBacBts;

    @NonNull
    public final ImageView accountPostBacBtsIcon;

    @NonNull
    public final TextView accountPostBacBtsText;

    @NonNull
    public final RelativeLayout accountReorientation;

    @NonNull
    public final ImageView accountReorientationIcon;

    @NonNull
    public final TextView accountReorientationText;

    /**
     * Last of the ten sets. If the layout lacks accountTaysirText, bind fails only after
     * twenty-nine earlier lookups have succeeded.
     */
    @NonNull
    public final RelativeLayout accountTaysir;

    @NonNull
    public final ImageView accountTaysirIcon;

    @NonNull
    public final TextView accountTaysirText;

    /**
     * The only view outside the ten sets. bind looks it up last, so a layout missing only this
     * view gets through thirty lookups before failing.
     */
    @NonNull
    public final TextView accountTitle;

    private AccountMenuDialogBinding(@NonNull LinearLayout rootView,
                                     @NonNull RelativeLayout accountAbsence,
                                     @NonNull ImageView accountAbsenceIcon,
                                     @NonNull TextView accountAbsenceText,
                                     @NonNull RelativeLayout accountChildren,
                                     @NonNull ImageView accountChildrenIcon,
                                     @NonNull TextView accountChildrenText,
                                     @NonNull RelativeLayout accountEduLife,
                                     @NonNull ImageView accountEduLifeIcon,
                                     @NonNull TextView accountEduLifeText,
                                     @NonNull RelativeLayout accountHome,
                                     @NonNull ImageView accountHomeIcon,
                                     @NonNull TextView accountHomeText,
                                     @NonNull RelativeLayout accountInfoVerify,
                                     @NonNull ImageView accountInfoVerifyIcon,
                                     @NonNull TextView accountInfoVerifyText,
                                     @NonNull RelativeLayout accountNotes,
                                     @NonNull ImageView accountNotesIcon,
                                     @NonNull TextView accountNotesText,
                                     @NonNull RelativeLayout accountOrientation,
                                     @NonNull ImageView accountOrientationIcon,
                                     @NonNull TextView accountOrientationText,
                                     @NonNull RelativeLayout accountPostBacBts,
                                     @NonNull ImageView accountPostBacBtsIcon,
                                     @NonNull TextView accountPostBacBtsText,
                                     @NonNull RelativeLayout accountReorientation,
                                     @NonNull ImageView accountReorientationIcon,
                                     @NonNull TextView accountReorientationText,
                                     @NonNull RelativeLayout accountTaysir,
                                     @NonNull ImageView accountTaysirIcon,
                                     @NonNull TextView accountTaysirText,
                                     @NonNull TextView accountTitle) {
        this.rootView = rootView;
        this.accountAbsence = accountAbsence;
        this.accountAbsenceIcon = accountAbsenceIcon;
        this.accountAbsenceText = accountAbsenceText;
        this.accountChildren = accountChildren;
        this.accountChildrenIcon = accountChildrenIcon;
        this.accountChildrenText = accountChildrenText;
        this.accountEduLife = accountEduLife;
        this.accountEduLifeIcon = accountEduLifeIcon;
        this.accountEduLifeText = accountEduLifeText;
        this.accountHome = accountHome;
        this.accountHomeIcon = accountHomeIcon;
        this.accountHomeText = accountHomeText;
        this.accountInfoVerify = accountInfoVerify;
        this.accountInfoVerifyIcon = accountInfoVerifyIcon;
        this.accountInfoVerifyText = accountInfoVerifyText;
        this.accountNotes = accountNotes;
        this.accountNotesIcon = accountNotesIcon;
        this.accountNotesText = accountNotesText;
        this.accountOrientation = accountOrientation;
        this.accountOrientationIcon = accountOrientationIcon;
        this.accountOrientationText = accountOrientationText;
        this.accountPostBacBts = accountPostBacBts;
        this.accountPostBacBtsIcon = accountPostBacBtsIcon;
        this.accountPostBacBtsText = accountPostBacBtsText;
        this.accountReorientation = accountReorientation;
        this.accountReorientationIcon = accountReorientationIcon;
        this.accountReorientationText = accountReorientationText;
        this.accountTaysir = accountTaysir;
        this.accountTaysirIcon = accountTaysirIcon;
        this.accountTaysirText = accountTaysirText;
        this.accountTitle = accountTitle;
    }

    /**
     * Inflates with no parent and without attaching, exactly as calling the three-argument
     * overload with null and false. The root therefore gets no layout parameters from any
     * container.
     */
    @NonNull
    public static AccountMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is fixed at false, so inflate returns the layout's own root rather than the
        // parent. The parent only supplies layout parameters for the root.
        View root = inflater.inflate(R.layout.dialog_account_menu, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if bind throws, the root has already been added to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static AccountMenuDialogBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up. When a lookup fails and control breaks
        // out of the labeled block, the throw after the block reports exactly that id.
        int id;
        // The labeled block lets each failed lookup leave with break missingId instead of nesting
        // thirty-one ifs. The block ends in a return, so control can only fall out of it through a
        // break.
        missingId: {
        id = R.id.accountAbsence;
        // findChildViewById searches below rootView rather than rootView itself, and null means
        // the id was not found there. The result type is inferred from the assignment, so a view
        // of the wrong class fails with ClassCastException rather than null.
        RelativeLayout accountAbsence = ViewBindings.findChildViewById(rootView, id);
        if (accountAbsence == null) break missingId;
        id = R.id.accountAbsenceIcon;
        ImageView accountAbsenceIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountAbsenceIcon == null) break missingId;
        id = R.id.accountAbsenceText;
        TextView accountAbsenceText = ViewBindings.findChildViewById(rootView, id);
        if (accountAbsenceText == null) break missingId;
        // Example: if the layout lacked accountChildren, id would hold R.id.accountChildren when
        // the break runs. The message would then be "Missing required view with ID: " followed by
        // that id's full resource name.
        id = R.id.accountChildren;
        RelativeLayout accountChildren = ViewBindings.findChildViewById(rootView, id);
        if (accountChildren == null) break missingId;
        id = R.id.accountChildrenIcon;
        ImageView accountChildrenIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountChildrenIcon == null) break missingId;
        id = R.id.accountChildrenText;
        TextView accountChildrenText = ViewBindings.findChildViewById(rootView, id);
        if (accountChildrenText == null) break missingId;
        id = R.id.accountEduLife;
        RelativeLayout accountEduLife = ViewBindings.findChildViewById(rootView, id);
        if (accountEduLife == null) break missingId;
        id = R.id.accountEduLifeIcon;
        ImageView accountEduLifeIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountEduLifeIcon == null) break missingId;
        id = R.id.accountEduLifeText;
        TextView accountEduLifeText = ViewBindings.findChildViewById(rootView, id);
        if (accountEduLifeText == null) break missingId;
        id = R.id.accountHome;
        RelativeLayout accountHome = ViewBindings.findChildViewById(rootView, id);
        if (accountHome == null) break missingId;
        id = R.id.accountHomeIcon;
        ImageView accountHomeIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountHomeIcon == null) break missingId;
        id = R.id.accountHomeText;
        TextView accountHomeText = ViewBindings.findChildViewById(rootView, id);
        if (accountHomeText == null) break missingId;
        // Lookups keep the field order. When several ids are absent, only the first one in this
        // sequence is reported.
        id = R.id.accountInfoVerify;
        RelativeLayout accountInfoVerify = ViewBindings.findChildViewById(rootView, id);
        if (accountInfoVerify == null) break missingId;
        id = R.id.accountInfoVerifyIcon;
        ImageView accountInfoVerifyIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountInfoVerifyIcon == null) break missingId;
        id = R.id.accountInfoVerifyText;
        TextView accountInfoVerifyText = ViewBindings.findChildViewById(rootView, id);
        if (accountInfoVerifyText == null) break missingId;
        id = R.id.accountNotes;
        RelativeLayout accountNotes = ViewBindings.findChildViewById(rootView, id);
        if (accountNotes == null) break missingId;
        id = R.id.accountNotesIcon;
        ImageView accountNotesIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountNotesIcon == null) break missingId;
        id = R.id.accountNotesText;
        TextView accountNotesText = ViewBindings.findChildViewById(rootView, id);
        if (accountNotesText == null) break missingId;
        id = R.id.accountOrientation;
        RelativeLayout accountOrientation = ViewBindings.findChildViewById(rootView, id);
        if (accountOrientation == null) break missingId;
        id = R.id.accountOrientationIcon;
        ImageView accountOrientationIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountOrientationIcon == null) break missingId;
        id = R.id.accountOrientationText;
        TextView accountOrientationText = ViewBindings.findChildViewById(rootView, id);
        if (accountOrientationText == null) break missingId;
        id = R.id.accountPostBacBts;
        RelativeLayout accountPostBacBts = ViewBindings.findChildViewById(rootView, id);
        if (accountPostBacBts == null) break missingId;
        id = R.id.accountPostBacBtsIcon;
        ImageView accountPostBacBtsIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountPostBacBtsIcon == null) break missingId;
        id = R.id.accountPostBacBtsText;
        TextView accountPostBacBtsText = ViewBindings.findChildViewById(rootView, id);
        if (accountPostBacBtsText == null) break missingId;
        id = R.id.accountReorientation;
        RelativeLayout accountReorientation = ViewBindings.findChildViewById(rootView, id);
        if (accountReorientation == null) break missingId;
        id = R.id.accountReorientationIcon;
        ImageView accountReorientationIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountReorientationIcon == null) break missingId;
        id = R.id.accountReorientationText;
        TextView accountReorientationText = ViewBindings.findChildViewById(rootView, id);
        if (accountReorientationText == null) break missingId;
        // Each lookup still stores its id before searching, so a failure on any of the three
        // Taysir views reports that view's own id.
        id = R.id.accountTaysir;
        RelativeLayout accountTaysir = ViewBindings.findChildViewById(rootView, id);
        if (accountTaysir == null) break missingId;
        id = R.id.accountTaysirIcon;
        ImageView accountTaysirIcon = ViewBindings.findChildViewById(rootView, id);
        if (accountTaysirIcon == null) break missingId;
        id = R.id.accountTaysirText;
        TextView accountTaysirText = ViewBindings.findChildViewById(rootView, id);
        if (accountTaysirText == null) break missingId;
        // Final lookup. Once it succeeds, every local below is non-null and the return is reached.
        id = R.id.accountTitle;
        TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
        if (accountTitle == null) break missingId;
        // Reached only when all thirty-one lookups succeeded. The cast to LinearLayout is checked
        // only here, so a root of another type passes every lookup and then fails with
        // ClassCastException.
        return new AccountMenuDialogBinding((LinearLayout) rootView,
                accountAbsence,
                accountAbsenceIcon,
                accountAbsenceText,
                accountChildren,
                accountChildrenIcon,
                accountChildrenText,
                accountEduLife,
                accountEduLifeIcon,
                accountEduLifeText,
                accountHome,
                accountHomeIcon,
                accountHomeText,
                accountInfoVerify,
                accountInfoVerifyIcon,
                accountInfoVerifyText,
                accountNotes,
                accountNotesIcon,
                accountNotesText,
                accountOrientation,
                accountOrientationIcon,
                accountOrientationText,
                accountPostBacBts,
                accountPostBacBtsIcon,
                accountPostBacBtsText,
                accountReorientation,
                accountReorientationIcon,
                accountReorientationText,
                accountTaysir,
                accountTaysirIcon,
                accountTaysirText,
                accountTitle);
        }
        // getResourceName turns the integer id into its package-qualified name, so the message
        // points at the layout entry. Throwing instead of returning null keeps the @NonNull
        // contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same instance that was passed to bind, already typed as LinearLayout so callers
     * need no cast.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
