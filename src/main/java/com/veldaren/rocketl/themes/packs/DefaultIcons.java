package com.veldaren.rocketl.themes.packs;

/**
 * The chooser's first row: the apps' own icons, no pack.
 */
public class DefaultIcons {
}
