// Stand-in for NeoForge's ModConfigSpec: values with comments, ranges and validators, loaded from TOML by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.slf4j.Logger;

/**
 * Reads the TOML file once per load call and keeps each value that passes its validator, falling
 * back to the default otherwise. It writes a commented file only when none exists.
 */
public class ModConfigSpec {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        try {
            boolean exists = Files.exists(file);
            if (exists) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    config = new TomlParser().parse(reader);
                }
            }
            for (ConfigValue<?> v : values) {
                Object raw = config.get(v.name);
                v.value = raw != null && v.validator.test(raw) ? raw : v.defaultValue;
                // Corrected values are written only when the file is being created, so an existing
                // file keeps its invalid entries, whereas NeoForge saves the corrected config
                // back.
                if (raw != null && v.value != raw) {
                    LOGGER.warn("Config value {} = {} is invalid, using its default {}", v.name, raw, v.defaultValue);
                }
                config.set(v.name, v.value);
                config.setComment(v.name, v.comment);
            }
            if (!exists) {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    new TomlWriter().write(config, writer);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(name, defaultValue, o -> defaultValue.getClass().isInstance(o)));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue, o -> o instanceof Boolean));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            comment += "\nRange: " + min + " ~ " + max;
            return add(new IntValue(name, defaultValue, o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            comment += "\nRange: " + min + " ~ " + max;
            return add(new DoubleValue(name, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> validator) {
            return add(new ConfigValue<>(name, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(validator)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = "";
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        final String name;
        final Object defaultValue;
        final Predicate<Object> validator;
        String comment;
        Object value;

        ConfigValue(String name, Object defaultValue, Predicate<Object> validator) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Gives the default before load, where NeoForge throws because the config is not
            // loaded yet.
            return (T) (value == null ? defaultValue : value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, Object defaultValue, Predicate<Object> validator) {
            super(name, defaultValue, validator);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, Object defaultValue, Predicate<Object> validator) {
            super(name, defaultValue, validator);
        }

        @Override
        public Integer get() {
            return ((Number) (value == null ? defaultValue : value)).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, Object defaultValue, Predicate<Object> validator) {
            super(name, defaultValue, validator);
        }

        @Override
        public Double get() {
            return ((Number) (value == null ? defaultValue : value)).doubleValue();
        }
    }
}
