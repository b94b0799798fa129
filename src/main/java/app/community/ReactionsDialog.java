/*
 * Lists in a bottom sheet the reactions passed as a JSON array under the argument
 * "reactants_json". onCreateView inflates the layout, keeps the activity and adjusts the dialog
 * window. setupRecycler then attaches a vertical LinearLayoutManager, and loadReactions converts
 * each array element into a map appended to reactions before handing the list to ReactionAdapter.
 */
package app.community;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.ReactantsBinding;
import chat.ReactionAdapter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactionsDialog extends BottomSheetDialogFragment {

    /**
     * Handed to ReactionAdapter as the same list object that loadReactions appends to.
     */
    private final ArrayList<HashMap<Object, Object>> reactions = new ArrayList<>();
    private ReactantsBinding binding;
    private Activity activity;

    private void loadReactions() {

        final BaseBundle bundle = getArguments();

        // Without arguments, the list stays empty and no adapter is set.
        if (bundle == null) {
            return;
        }

        final String reactantsString = bundle.getString("reactants_json");

        JSONArray reactantsArray = null;

        try {

            reactantsArray = new JSONArray(reactantsString);

            new StringBuilder()
                    .append("Found ")
                    .append(reactantsArray.length())
                    .append(" reactions");

            for (int i = 0; i < reactantsArray.length(); i++) {

                final JSONObject reactionObject = reactantsArray.getJSONObject(i);

                final HashMap<Object, Object> reactionHash = new HashMap<>();

                // A missing field, or a seniority or isPremiumUser value that cannot be read as a
                // number or boolean, throws JSONException and ends the loop. Entries added before
                // it stay in the list, but the adapter is never set.
                final String uid = reactionObject.getString("uid");
                final String username = reactionObject.getString("username");
                final String profilePicture = reactionObject.getString("userProfilePicture");
                final String reaction = reactionObject.getString("reaction");
                final long seniority = reactionObject.getLong("seniority");
                final boolean isPremiumUser = reactionObject.getBoolean("isPremiumUser");

                // Map keys reuse the JSON field names, with seniority boxed as Long and
                // isPremiumUser as Boolean.
                reactionHash.put("username", username);
                reactionHash.put("reaction", reaction);
                reactionHash.put("seniority", seniority);
                reactionHash.put("isPremiumUser", isPremiumUser);
                reactionHash.put("userProfilePicture", profilePicture);
                reactionHash.put("uid", uid);

                this.reactions.add(reactionHash);

            }

            binding
                    .dataRecycler
                    .setAdapter(new ReactionAdapter(this.reactions, activity));

        } catch (JSONException e) {
            // The exception is only caught; nothing is shown to the user.
            new StringBuilder()
                    .append("Error in fragment: ")
                    .append(e);
        }
    }

    private void initActivity() {
        activity = requireActivity();
    }

    private void setupRecycler() {
        // The layout manager is set before loadReactions attaches the adapter.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding
                .dataRecycler
                .setLayoutManager(layoutManager);
        loadReactions();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReactantsBinding.inflate(inflater, container, false);
        // activity must be set before setupRecycler, which uses it for the layout manager and the
        // adapter.
        initActivity();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Objects.requireNonNull(getDialog())
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            -2147483632
                    );
        }

        // getDialog is null when the fragment is not shown as a dialog, and requireNonNull then
        // throws.
        Objects.requireNonNull(getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setupRecycler();

        return binding.getRoot();

    }
}
