// Stand-in for Minecraft's ChatFormatting (not the game): only the code stripping the mod uses.
package net.minecraft;

import javax.annotation.Nullable;

public enum ChatFormatting {
    ;

    /** Removes each '§' and the character after it; null stays null. */
    @Nullable
    public static String m_126649_(@Nullable String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }
}
