/*
 * Holds a cooldown state, created only through the static factories because both constructors are
 * private. A timed chat cooldown stores an absolute expiry in epoch milliseconds, while the
 * uploading-image, uploading-voice and no-cooldown states keep expiresAt at -1, so callers must
 * check the type before reading the expiry.
 */
package app.model;

import com.pririnex.educational.career.EduCareerApplication;

public class ChatCooldown {

    private final CooldownType type;
    private final long expiresAt;

    private ChatCooldown(final CooldownType type) {
        this.type = type;
        this.expiresAt = -1;
    }

    private ChatCooldown(final long expiresAt) {
        this.type = CooldownType.CHAT_COOLDOWN;
        this.expiresAt = expiresAt;
    }

    public static ChatCooldown newChatCooldown(){
        var currentMillis = System.currentTimeMillis();
        var delay = EduCareerApplication.getAppConfig().getCommunityCooldown();
        // The configured delay is added as milliseconds to the current time, so a start at 1000
        // with a delay of 500 yields expiresAt 1500.
        var expiresAt = currentMillis + delay;
        return new ChatCooldown(expiresAt);
    }

    public static ChatCooldown noCooldown(){
        return new ChatCooldown(CooldownType.NO_COOLDOWN);
    }

    public static ChatCooldown uploadingImage(){
        return new ChatCooldown(CooldownType.UPLOADING_IMAGE);
    }

    public static ChatCooldown uploadingVoice() {
        return new ChatCooldown(CooldownType.UPLOADING_VOICE);
    }

    public CooldownType getType() {
        return type;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public enum CooldownType {
        UPLOADING_IMAGE,
        UPLOADING_VOICE,
        CHAT_COOLDOWN,
        NO_COOLDOWN
    }

}
