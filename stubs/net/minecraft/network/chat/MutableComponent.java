// Stand-in for Minecraft's MutableComponent: a translatable or literal text.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /**
     * Both overloads drop the style in this stub, where Minecraft applies it.
     */
    public MutableComponent withStyle(Style style) {
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        return key == null ? String.valueOf(args[0]) : translate();
    }

    private String translate() {
        Language language = Language.getInstance();
        // In this stub, a key with no translation prints with its arguments after it, separated by
        // spaces, where Minecraft prints the bare key.
        if (!language.has(key)) {
            StringBuilder out = new StringBuilder(key);
            for (Object arg : args) {
                out.append(' ').append(text(arg));
            }
            return out.toString();
        }
        Matcher m = ARG.matcher(language.getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value = "%";
            if (!m.group(2).equals("%")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                value = i < args.length ? text(args[i]) : "";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    private static String text(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }
}
