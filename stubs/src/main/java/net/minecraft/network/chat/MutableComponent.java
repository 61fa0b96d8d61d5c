// Stand-in for Minecraft's MutableComponent: resolves through assets/*/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    /** Null for literal text. */
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * The format is ignored and no style is kept, unlike Minecraft, which adds it to the style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return this; }

    /** An unknown key reads as the key; %s and %1$s are filled from the arguments. */
    @Override
    public String getString() {
        if (args == null) return text;
        String template = language().getOrDefault(text, text);
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            // String.format also fills %d and the like; Minecraft takes only %s and %% and shows
            // such a template unfilled.
            return String.format(template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL assets : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                List<Path> files;
                try (Stream<Path> dirs = Files.list(Path.of(assets.toURI()))) {
                    files = dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::exists).toList();
                }
                for (Path file : files) {
                    language.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(file),
                            new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
