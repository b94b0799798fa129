/*
 * Checks messages and user ids against lists held in the application's config, treating a config
 * that is not loaded as no match. reviewMessage normalizes the message, then filters the
 * banned-insult list through StringMatchPredicate, which calls back into containsKeyword for each
 * keyword. The result goes to a ModerationCallback. The age helpers compare server time in seconds
 * against fixed day spans.
 */
package app.util;

import com.pririnex.educational.career.EduCareerApplication;

import app.shared.UiUtils;
import app.shared.AppUtils;

public class ContentModerator {
    
    /**
     * Called by StringMatchPredicate for each keyword while reviewMessage runs; a null keyword
     * throws when it is upper-cased.
     */
    public static boolean containsKeyword(final String message, final String keyword){
        return containsUpperCased(message, keyword);
    }

    public static void reviewMessage(final String message, final ModerationCallback callback) {
        // Normalized once, before the stream, so every keyword is tested against the same text.
        final String cleanedMessage = AppUtils.normalizeSearchText(message);

        if (EduCareerApplication.getAppConfig() != null){
            // any offensive word contained in the message, "NO_MATCH" otherwise.
            final var words = EduCareerApplication.getAppConfig().getBannedInsults();
            // The cast is needed because StringMatchPredicate is a raw Predicate. findAny reports
            // some matching keyword, not necessarily the earliest in the list.
            final String keyword = (String) words.stream().filter(new StringMatchPredicate(cleanedMessage))
                                                                                    .findAny().orElse("NO_MATCH");
            final boolean isWordFound = !keyword.equals("NO_MATCH");
            if (isWordFound){
                callback.onMatch(keyword);
            } else {
                callback.onNoMatch();
            }
            // Returning here ensures exactly one callback method runs per call.
            return;
        }

        // Without a loaded config, nothing is checked and the message counts as clean.
        callback.onNoMatch();
    }

    /**
     * Returns false whenever the config is not loaded; the same guard applies to every list check
     * below.
     */
    public static boolean containsProhibitedWord(String message){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(message, EduCareerApplication.getAppConfig().getBannedWords());
        }
        return false;
    }

    public static boolean containsOffensiveWord(String message){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(message, EduCareerApplication.getAppConfig().getBannedInsults());
        }
        return false;
    }

    /**
     * 60*60*24*31 = 2,678,400 seconds, so timestamp must be in seconds. A timestamp exactly that
     * far behind server time already counts, because the comparison is >=.
     */
    public static boolean isOlderThan31Days(long timestamp){
        return UiUtils.getServerTimeSeconds() - timestamp >= (60 * 60 * 24 * 31);
    }

    /**
     * 365 days is 31,536,000 seconds, well within int range.
     */
    public static boolean isOlderThanYear(long timestamp){
        return UiUtils.getServerTimeSeconds() - timestamp >= (60 * 60 * 24 * 365);
    }

    /**
     * 155 days is 13,392,000 seconds.
     */
    public static boolean isOlderThan155Days(long timestamp){
        return UiUtils.getServerTimeSeconds() - timestamp >= (60 * 60 * 24 * 155);
    }

    /**
     * Matches the id against the config's banned-user list.
     */
    public static boolean isBannedUser(String id){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(id, EduCareerApplication.getAppConfig().getBannedUsers());
        }
        return false;
    }

    public static boolean isVerifiedUser(String id){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(id, EduCareerApplication.getAppConfig().getVerifiedUsers());
        }
        return false;
    }

    public static boolean containsSpamWord(String message){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(message, EduCareerApplication.getAppConfig().getActiveUsers());
        }
        return false;
    }

    public static boolean isHiddenModerator(String id){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(id, EduCareerApplication.getAppConfig().getHiddenModerators());
        }
        return false;
    }

    public static boolean isLovedUser(String id){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(id, EduCareerApplication.getAppConfig().getLovedUsers());
        }
        return false;
    }

    public static boolean isModerator(String id){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(id, EduCareerApplication.getAppConfig().getModerators());
        }
        return false;
    }

    public static boolean containsCompetitorWord(String message){
        if (EduCareerApplication.getAppConfig() != null){
            return AppUtils.listContainsMatch(message, EduCareerApplication.getAppConfig().getPremiumUsers());
        }
        return false;
    }

    private static boolean containsUpperCased(String original, String containedText) {
        // the keyword is matched in upper case.
        return original.contains(containedText.toUpperCase());
    }

    /**
     * Invoked synchronously on the caller's thread before reviewMessage returns.
     */
    public interface ModerationCallback{
        void onNoMatch();
        void onMatch(String keyword);
    }
}
