/*
 * Sort orders offered by the sorting option, stored in cfg.sortMode.
 */
package org.cyrolia.neartnt.config;

/** TNT 一覧の並び順。 */
public enum TntSortMode {
    FUSE_TIME,
    DISTANCE_NEAREST,
    DISTANCE_FARTHEST,
    NAME
}
