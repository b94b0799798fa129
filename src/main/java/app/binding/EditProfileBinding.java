/*
 * Gives typed access to the views of the activity_editprofile layout, whose top element must be a
 * RelativeLayout. The inflate methods create the tree from that layout and pass its root to bind.
 * bind checks thirty-one child ids in a fixed sequence and calls the private constructor only when
 * every one resolves. On the first missing id it throws a NullPointerException carrying that id's
 * resource name, so any instance a caller holds has all its public fields filled. All fields are
 * final and set once, so a binding stays tied to the single view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;
import androidx.viewbinding.ViewBindings;

public final class EditProfileBinding {
    /**
     * Top-level RelativeLayout passed to bind; it is a different view from rootView2, which is a
     * child found under it by R.id.rootView.
     */
    private final RelativeLayout rootView;

    public final TextView aboutTitle;

    public final TextView ageTitle;

    /**
     * Typed as CheckBox, so its checked state can be read or set directly without a cast.
     */
    public final CheckBox ageVisibilityCheckbox;

    public final MaterialCardView coverHolder;

    public final ImageView deleteCoverPicture;

    public final ImageView exit;

    /**
     * The TextInputEditText editors and the TextInputLayout views listed below are bound through
     * separate ids, so each kind can be reached directly without walking the view tree.
     */
    public final TextInputEditText inputAbout;

    public final TextInputEditText inputAge;

    /**
     * Typed as MaterialAutoCompleteTextView, the same type as inputLocation, rather than as a
     * plain TextInputEditText like the other inputs.
     */
    public final MaterialAutoCompleteTextView inputInterest;

    public final TextInputLayout inputLayoutAbout;

    public final TextInputLayout inputLayoutAge;

    public final TextInputLayout inputLayoutInterest;

    public final TextInputLayout inputLayoutLocation;

    public final TextInputLayout inputLayoutUsername;

    public final MaterialAutoCompleteTextView inputLocation;

    public final TextInputEditText inputUsername;

    public final TextView interestTitle;

    public final TextView locationTitle;

    public final ImageView pickCoverPicture;

    public final RelativeLayout pickImageHolder;

    public final ImageView pickProfilePicture;

    /**
     * Named rootView2 because the rootView field already holds the binding's root; this is the
     * child bound from R.id.rootView, never the root itself.
     */
    public final LinearLayout rootView2;

    public final ExtendedFloatingActionButton saveChanges;

    public final NestedScrollView scrollView;

    public final MaterialButton showAdditionalInfo;

    public final MaterialCardView toolbarCard;

    /**
     * Bound from R.id.tv_toolbar_title, the same id name DashboardBinding uses; each binding
     * searches only under its own root, so the two do not clash.
     */
    public final TextView tvToolbarTitle;

    public final ImageView userCoverPicture;

    public final ShapeableImageView userProfilePicture;

    public final TextView usernameTitle;

    public final LinearLayout viewAdditionalInfo;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of the thirty-two
     * arguments is null; rootView and rootView2 arrive as two separate views.
     */
    private EditProfileBinding(
            RelativeLayout rootView,
            TextView aboutTitle,
            TextView ageTitle,
            CheckBox ageVisibilityCheckbox,
            MaterialCardView coverHolder,
            ImageView deleteCoverPicture,
            ImageView exit,
            TextInputEditText inputAbout,
            TextInputEditText inputAge,
            MaterialAutoCompleteTextView inputInterest,
            TextInputLayout inputLayoutAbout,
            TextInputLayout inputLayoutAge,
            TextInputLayout inputLayoutInterest,
            TextInputLayout inputLayoutLocation,
            TextInputLayout inputLayoutUsername,
            MaterialAutoCompleteTextView inputLocation,
            TextInputEditText inputUsername,
            TextView interestTitle,
            TextView locationTitle,
            ImageView pickCoverPicture,
            RelativeLayout pickImageHolder,
            ImageView pickProfilePicture,
            LinearLayout rootView2,
            ExtendedFloatingActionButton saveChanges,
            NestedScrollView scrollView,
            MaterialButton showAdditionalInfo,
            MaterialCardView toolbarCard,
            TextView tvToolbarTitle,
            ImageView userCoverPicture,
            ShapeableImageView userProfilePicture,
            TextView usernameTitle,
            LinearLayout viewAdditionalInfo
    ) {
        this.rootView = rootView;
        this.aboutTitle = aboutTitle;
        this.ageTitle = ageTitle;
        this.ageVisibilityCheckbox = ageVisibilityCheckbox;
        this.coverHolder = coverHolder;
        this.deleteCoverPicture = deleteCoverPicture;
        this.exit = exit;
        this.inputAbout = inputAbout;
        this.inputAge = inputAge;
        this.inputInterest = inputInterest;
        this.inputLayoutAbout = inputLayoutAbout;
        this.inputLayoutAge = inputLayoutAge;
        this.inputLayoutInterest = inputLayoutInterest;
        this.inputLayoutLocation = inputLayoutLocation;
        this.inputLayoutUsername = inputLayoutUsername;
        this.inputLocation = inputLocation;
        this.inputUsername = inputUsername;
        this.interestTitle = interestTitle;
        this.locationTitle = locationTitle;
        this.pickCoverPicture = pickCoverPicture;
        this.pickImageHolder = pickImageHolder;
        this.pickProfilePicture = pickProfilePicture;
        this.rootView2 = rootView2;
        this.saveChanges = saveChanges;
        this.scrollView = scrollView;
        this.showAdditionalInfo = showAdditionalInfo;
        this.toolbarCard = toolbarCard;
        this.tvToolbarTitle = tvToolbarTitle;
        this.userCoverPicture = userCoverPicture;
        this.userProfilePicture = userProfilePicture;
        this.usernameTitle = usernameTitle;
        this.viewAdditionalInfo = viewAdditionalInfo;
    }

    /**
     * Resolves the thirty-one required children in the order written below and returns a binding
     * only if all are present. When several are absent, the exception names only the first in this
     * order, so fixing one id can reveal the next missing one on the following run.
     */
    public static EditProfileBinding bind(View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        // A failed check leaves this labeled block early, bypassing the constructor call, and
        // control reaches the lines that build the error message from id.
        missingId: {
            id = R.id.aboutTitle;
            TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (aboutTitle == null) {
                break missingId;
            }

            id = R.id.ageTitle;
            TextView ageTitle = ViewBindings.findChildViewById(rootView, id);
            if (ageTitle == null) {
                break missingId;
            }

            // For example, with aboutTitle and ageTitle present but ageVisibilityCheckbox absent,
            // this third check breaks out with id equal to R.id.ageVisibilityCheckbox, and that
            // resource name appears in the message.
            id = R.id.ageVisibilityCheckbox;
            CheckBox ageVisibilityCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (ageVisibilityCheckbox == null) {
                break missingId;
            }

            id = R.id.coverHolder;
            MaterialCardView coverHolder = ViewBindings.findChildViewById(rootView, id);
            if (coverHolder == null) {
                break missingId;
            }

            id = R.id.deleteCoverPicture;
            ImageView deleteCoverPicture = ViewBindings.findChildViewById(rootView, id);
            if (deleteCoverPicture == null) {
                break missingId;
            }

            id = R.id.exit;
            ImageView exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.inputAbout;
            TextInputEditText inputAbout = ViewBindings.findChildViewById(rootView, id);
            if (inputAbout == null) {
                break missingId;
            }

            id = R.id.inputAge;
            TextInputEditText inputAge = ViewBindings.findChildViewById(rootView, id);
            if (inputAge == null) {
                break missingId;
            }

            // The lookup is generic and its target type comes from this variable, so a view of a
            // different class under this id fails with ClassCastException at this assignment
            // rather than being reported as missing.
            id = R.id.inputInterest;
            MaterialAutoCompleteTextView inputInterest = ViewBindings.findChildViewById(rootView, id);
            if (inputInterest == null) {
                break missingId;
            }

            id = R.id.inputLayoutAbout;
            TextInputLayout inputLayoutAbout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutAbout == null) {
                break missingId;
            }

            id = R.id.inputLayoutAge;
            TextInputLayout inputLayoutAge = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutAge == null) {
                break missingId;
            }

            id = R.id.inputLayoutInterest;
            TextInputLayout inputLayoutInterest = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutInterest == null) {
                break missingId;
            }

            id = R.id.inputLayoutLocation;
            TextInputLayout inputLayoutLocation = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutLocation == null) {
                break missingId;
            }

            id = R.id.inputLayoutUsername;
            TextInputLayout inputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutUsername == null) {
                break missingId;
            }

            // Same autocomplete type as inputInterest; it is checked only after all five
            // TextInputLayout ids have resolved.
            id = R.id.inputLocation;
            MaterialAutoCompleteTextView inputLocation = ViewBindings.findChildViewById(rootView, id);
            if (inputLocation == null) {
                break missingId;
            }

            id = R.id.inputUsername;
            TextInputEditText inputUsername = ViewBindings.findChildViewById(rootView, id);
            if (inputUsername == null) {
                break missingId;
            }

            id = R.id.interestTitle;
            TextView interestTitle = ViewBindings.findChildViewById(rootView, id);
            if (interestTitle == null) {
                break missingId;
            }

            id = R.id.locationTitle;
            TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
            if (locationTitle == null) {
                break missingId;
            }

            id = R.id.pickCoverPicture;
            ImageView pickCoverPicture = ViewBindings.findChildViewById(rootView, id);
            if (pickCoverPicture == null) {
                break missingId;
            }

            id = R.id.pickImageHolder;
            RelativeLayout pickImageHolder = ViewBindings.findChildViewById(rootView, id);
            if (pickImageHolder == null) {
                break missingId;
            }

            id = R.id.pickProfilePicture;
            ImageView pickProfilePicture = ViewBindings.findChildViewById(rootView, id);
            if (pickProfilePicture == null) {
                break missingId;
            }

            // The id is R.id.rootView, but the result goes into rootView2 because the parameter
            // rootView is the view being searched; findChildViewById looks only below that
            // parameter, so this cannot return the root.
            id = R.id.rootView;
            LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
            if (rootView2 == null) {
                break missingId;
            }

            id = R.id.saveChanges;
            ExtendedFloatingActionButton saveChanges = ViewBindings.findChildViewById(rootView, id);
            if (saveChanges == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.showAdditionalInfo;
            MaterialButton showAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
            if (showAdditionalInfo == null) {
                break missingId;
            }

            // R.id.toolbarCard is shared by name with DashboardBinding, but this lookup only sees
            // views inside the edit-profile tree.
            id = R.id.toolbarCard;
            MaterialCardView toolbarCard = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCard == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.userCoverPicture;
            ImageView userCoverPicture = ViewBindings.findChildViewById(rootView, id);
            if (userCoverPicture == null) {
                break missingId;
            }

            // Typed as ShapeableImageView, unlike userCoverPicture, which is a plain ImageView;
            // the layout must keep each id on a view of its matching class.
            id = R.id.userProfilePicture;
            ShapeableImageView userProfilePicture = ViewBindings.findChildViewById(rootView, id);
            if (userProfilePicture == null) {
                break missingId;
            }

            id = R.id.usernameTitle;
            TextView usernameTitle = ViewBindings.findChildViewById(rootView, id);
            if (usernameTitle == null) {
                break missingId;
            }

            id = R.id.viewAdditionalInfo;
            LinearLayout viewAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
            if (viewAdditionalInfo == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout; rootView2, found
            // above, is passed as its own separate argument.
            return new EditProfileBinding((RelativeLayout) rootView, aboutTitle, ageTitle,
                    ageVisibilityCheckbox, coverHolder, deleteCoverPicture, exit, inputAbout, inputAge,
                    inputInterest, inputLayoutAbout, inputLayoutAge, inputLayoutInterest,
                    inputLayoutLocation, inputLayoutUsername, inputLocation, inputUsername,
                    interestTitle, locationTitle, pickCoverPicture, pickImageHolder, pickProfilePicture,
                    rootView2, saveChanges, scrollView, showAdditionalInfo, toolbarCard, tvToolbarTitle,
                    userCoverPicture, userProfilePicture, usernameTitle, viewAdditionalInfo);
        }
        // Reached only through a break, so id holds the failing lookup; getResourceName yields a
        // package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, and the exception type
        // is NullPointerException even though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no container-specific layout parameters and is
     * left unattached.
     */
    public static EditProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, which bind needs as
        // its search base; parent only supplies layout parameters here.
        View root = inflater.inflate(R.layout.activity_editprofile, parent, false);
        if (attachToParent) {
            // Adds the root manually after inflation; parent must not be null when attachToParent
            // is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout root, not the child rootView2, despite the similar names.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
