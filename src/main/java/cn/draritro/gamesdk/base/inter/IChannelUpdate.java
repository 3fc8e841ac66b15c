/*
 * roleData arrives as text, not as a KKKGameRoleData object.
 */
package cn.draritro.gamesdk.base.inter;

/**
 * A channel that checks for a newer game version itself.
 */
public interface IChannelUpdate {
    void channelUpdate(String roleData);
}
