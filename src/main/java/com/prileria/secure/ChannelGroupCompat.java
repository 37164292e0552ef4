package com.prileria.secure;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compat class for the {@link NotificationChannelGroup} class.
 */
public class ChannelGroupCompat {
    public final String id;
    public CharSequence name;
    public String description;
    public boolean blocked;
    /**
     * Immutable empty list until a NotificationChannelGroup constructor fills it; groups from
     * Builder keep it.
     */
    public List<ChannelCompat> channels = Collections.emptyList();

    /**
     * The Builder class provides methods to construct a {@link ChannelGroupCompat} object.
     */
    public static class Builder {
        public final ChannelGroupCompat group;

        public Builder(@NotNullable String id) {
            group = new ChannelGroupCompat(id);
        }

        /**
         * Creates a {@link ChannelGroupCompat} based on the {@link ChannelGroupCompat.Builder}'s
         * values.
         *
         * @return The newly created {@link ChannelGroupCompat}.
         */
        @NotNullable
        public ChannelGroupCompat build() {
            // Returns the same instance every time, so later setter calls also change groups
            // already built.
            return group;
        }

        /**
         * Sets the description of the {@link ChannelGroupCompat} being built.
         *
         * @return The {@link ChannelGroupCompat.Builder} used to set the fields.
         */
        @NotNullable
        public ChannelGroupCompat.Builder setDescription(
                @MaybeNull String description) {
            group.description = description;
            return this;
        }

        /**
         * Sets the name of the {@link ChannelGroupCompat} being built.
         *
         * @return The {@link ChannelGroupCompat.Builder} used to set the fields.
         */
        @NotNullable
        public ChannelGroupCompat.Builder setName(@MaybeNull CharSequence name) {
            group.name = name;
            return this;
        }
    }

    /**
     * Creates the {@link ChannelGroupCompat} object based on the specified {@link NotificationChannelGroup}.
     *
     * @param channelGroup The {@link NotificationChannelGroup}.
     */
    @ApiLevel(28)
    public ChannelGroupCompat(@NotNullable NotificationChannelGroup channelGroup) {
        // An empty list suffices because on API 28 and above the channels come from the group
        // itself.
        this(channelGroup, Collections.<NotificationChannel>emptyList());
    }

    /**
     * Below API level 28 the channels of this group are taken from the given list, filtered
     * by the group's ID.
     *
     * @param channelGroup The {@link NotificationChannelGroup}.
     * @param channels     A list of the {@link NotificationChannel} objects that contain this group.
     */
    @ApiLevel(26)
    public ChannelGroupCompat(@NotNullable NotificationChannelGroup channelGroup,
                       @NotNullable List<NotificationChannel> channels) {
        this(channelGroup.getId());

        name = channelGroup.getName();
        // Description and blocked state are read only on API 28 and above; below that, description
        // stays null and blocked stays false.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            description = channelGroup.getDescription();
        }

        List<ChannelCompat> filteredChannels;
        if (sdk >= 28) {
            blocked = channelGroup.isBlocked();
            filteredChannels = dispatchTouch(channelGroup.getChannels());
        } else {
            // Below API 28 the group cannot list its channels, so the caller's list is filtered by
            // this group's ID.
            filteredChannels = dispatchTouch(channels);
        }

        this.channels = filteredChannels;
    }

    public ChannelGroupCompat(@NotNullable String id) {
        this.id = Preconditions2.checkNotNull(id);
    }

    /**
     * Returns the channels in this group.
     *
     * @return A list of channels.
     */
    @NotNullable
    public List<ChannelCompat> getChannels() {
        return channels;
    }

    /**
     * Finds the channels in the given list that belong to this group.
     *
     * @param channels A list of the channels.
     * @return A list of channels this group contains.
     */
    @ApiLevel(26)
    public final List<ChannelCompat> dispatchTouch(List<NotificationChannel> channels) {
        List<ChannelCompat> filteredChannels = new ArrayList<>();
        for (NotificationChannel channel : channels) {
            // Channels without a group or with another group ID are skipped; equals returns false
            // for a null group.
            if (id.equals(channel.getGroup())) {
                filteredChannels.add(new ChannelCompat(channel));
            }
        }
        return filteredChannels;
    }

    /**
     * Returns the group's description.
     *
     * @return The group's description.
     */
    @MaybeNull
    public String getDescription() {
        return description;
    }

    /**
     * Returns the group's ID.
     *
     * @return The group's ID.
     */
    @NotNullable
    public String getId() {
        return id;
    }

    /**
     * Returns the group's name.
     *
     * @return The group's name.
     */
    @MaybeNull
    public CharSequence getName() {
        return name;
    }

    /**
     * An equivalent function to get the notification channel group. It is only functional for
     * api levels 26 and above.
     *
     * @return The group as a {@link NotificationChannelGroup}.
     */
    public NotificationChannelGroup toNotificationChannelGroup() {
        int sdk = Build.VERSION.SDK_INT;
        // Below API 26 the platform class does not exist, so callers get null.
        if (sdk < 26) {
            return null;
        }
        NotificationChannelGroup channelGroup = new NotificationChannelGroup(id, name);
        // Blocked state and channels are never copied onto the platform group.
        if (sdk >= 28) {
            channelGroup.setDescription(description);
        }
        return channelGroup;
    }

    /**
     * Returns whether the group is blocked.
     *
     * @return True if the group is blocked.
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Creates a new {@link ChannelGroupCompat.Builder} object with this instance's ID, name and
     * description.
     *
     * @return A new {@link ChannelGroupCompat.Builder}.
     */
    @NotNullable
    public ChannelGroupCompat.Builder toBuilder() {
        // Carries ID, name and description only; blocked state and channels are not transferred.
        return new ChannelGroupCompat.Builder(id).setName(name).setDescription(description);
    }
}
