/*
 * Loads public static config fields from JSON files and writes a regenerated file whenever the
 * stored layout no longer matches the classes. register and registerConfig record ConfigInfo
 * entries per folder and name. reloadConfigs selects entries through findConfigs, and loadAll
 * reads each file and walks fields and category classes with processFields. processFields converts
 * each value with parseValue and the shared Gson adapters, then assigns the field. defaultValues
 * keeps each field's initial and first-loaded value across reloads, so requireRestart fields keep
 * their startup value. The adapter maps must be filled before rebuildGson runs, and every later
 * registerAdapter call rebuilds the shared Gson.
 */
package brain.gravityexpansion.config.internal;

import brain.gravityexpansion.config.ConfigurationLib;
import brain.gravityexpansion.config.api.Config;
import brain.gravityexpansion.config.api.ConfigCategory;
import brain.gravityexpansion.config.api.ConfigValue;
import brain.gravityexpansion.config.api.IConfigSerializable;
import brain.gravityexpansion.config.api.IConfigSerializeRule;
import brain.gravityexpansion.config.api.SyncPolicy;
import brain.gravityexpansion.config.event.LoadedConfigEvent;
import brain.gravityexpansion.config.objects.CustomStack;
import brain.gravityexpansion.config.objects.CustomStackList;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.InvalidPathException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.ImmutableTriple;
import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

/**
 * All state and methods are static and shared by every caller. The unchecked suppression covers
 * the raw casts used when generic rules, parsed numbers and default values are passed through
 * Object.
 */
@SuppressWarnings("unchecked")
public class ConfigManager {

	/**
	 * Replaced by rebuildGson on each adapter change. The adapters below read this field at call
	 * time, so their nested fromJson and toJsonTree calls always use the latest instance with
	 * every registered rule.
	 */
	@Nullable
	private static Gson gson;
	/**
	 * Maps a folder to its configs by name. Each name becomes the file name plus ".json". The
	 * outer map is concurrent; the inner HashMaps are created lazily by computeIfAbsent in
	 * registerConfig.
	 */
	@Nonnull
	private static final Map<File, HashMap<String, ConfigInfo>> configFolders = new ConcurrentHashMap<>();
	/**
	 * Rules registered with registerTypeAdapter, so each one serves exactly its key class and no
	 * subclass.
	 */
	@Nonnull
	private static final Map<Class<?>, TypeAdapterBridge<?>> typeAdapters = new HashMap<>();
	/**
	 * Rules registered with registerTypeHierarchyAdapter, so they also serve subclasses and
	 * implementations, such as any Pair or Map.Entry implementation.
	 */
	@Nonnull
	private static final Map<Class<?>, TypeAdapterBridge<?>> hierarchyAdapters = new HashMap<>();
	/**
	 * Set around each onReload call in processFields and removed in a finally block. Code run
	 * inside an onReload method can fetch it to add a message, which lands in the reload warnings
	 * prefixed with "[cfg#field]". Because it is inheritable, threads started inside the hook see
	 * the same sink.
	 */
	public static final ThreadLocal<Consumer<String>> messageSink = new InheritableThreadLocal<>();
	// "class#field" -> (default value, value read on first load)
	private static final Map<String, MutablePair<Object, Object>> defaultValues;

	static {

		// Stores a class by its binary name and loads it with Class.forName. An unknown name
		// throws JsonParseException, which parseValue turns into a warning and the default value.
		typeAdapters.put(Class.class, new TypeAdapterBridge<>(new IConfigSerializeRule<Class<?>>() {
			@Nonnull
			@Override
			public Class<?> read(@Nonnull JsonElement source, @Nonnull TypeToken<? extends Class<?>> requiredType) throws JsonParseException {
				try {
					return Class.forName(source.getAsJsonPrimitive().getAsString());
				} catch (ClassNotFoundException t) {
					throw new JsonParseException("Class '" + source.getAsJsonPrimitive().getAsString() + "' not founded");
				}
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends Class<?>> type, @Nonnull Class<?> object) {
				return new JsonPrimitive(object.getName());
			}
		}));

		// Reads a JSON object with left, middle and right members. Each member's target type comes
		// from resolving the matching getter's generic return type against the requested type.
		hierarchyAdapters.put(Triple.class, new TypeAdapterBridge<>(new IConfigSerializeRule<Triple<?, ?, ?>>() {
			@Nonnull
			@Override
			public Triple<?, ?, ?> read(@Nonnull JsonElement source, @Nonnull TypeToken requiredType) throws JsonParseException {
				JsonObject obj = source.getAsJsonObject();
				Object a, b, c;
				try {
					// For example, with a field of type Triple<String, Integer, Color>,
					// getMiddle's type variable resolves to Integer, so "middle" is read as an
					// Integer.
					a = gson.fromJson(obj.get("left"), requiredType.resolveType(Triple.class.getMethod("getLeft").getGenericReturnType()).getType());
					b = gson.fromJson(obj.get("middle"), requiredType.resolveType(Triple.class.getMethod("getMiddle").getGenericReturnType()).getType());
					c = gson.fromJson(obj.get("right"), requiredType.resolveType(Triple.class.getMethod("getRight").getGenericReturnType()).getType());
				} catch (NoSuchMethodException e) {
					throw new IllegalStateException("Cant find getters for Pair class", e);
				}
				// Always yields an ImmutableTriple, whatever Triple subtype the field declares.
				return ImmutableTriple.of(a, b, c);
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends Triple<?, ?, ?>> type, @Nonnull Triple<?, ?, ?> object) {
				// Members are written from their runtime values without type information, so the
				// matching read depends on the field's declared generic type.
				JsonObject obj = new JsonObject();
				obj.add("left", gson.toJsonTree(object.getLeft()));
				obj.add("middle", gson.toJsonTree(object.getMiddle()));
				obj.add("right", gson.toJsonTree(object.getRight()));
				return obj;
			}
		}));

		// Uses the same getter-resolution scheme with "key" and "value" members. Read produces an
		// ImmutablePair, which is itself a Map.Entry.
		hierarchyAdapters.put(Map.Entry.class, new TypeAdapterBridge<>(new IConfigSerializeRule<Map.Entry<?, ?>>() {
			@Nonnull
			@Override
			public Map.Entry<?, ?> read(@Nonnull JsonElement source, @Nonnull TypeToken requiredType) throws JsonParseException {
				JsonObject obj = source.getAsJsonObject();
				Object a, b;
				try {
					a = gson.fromJson(obj.get("key"), requiredType.resolveType(Map.Entry.class.getMethod("getKey").getGenericReturnType()).getType());
					b = gson.fromJson(obj.get("value"), requiredType.resolveType(Map.Entry.class.getMethod("getValue").getGenericReturnType()).getType());
				} catch (NoSuchMethodException e) {
					throw new IllegalStateException("Cant find getters for Pair class", e);
				}
				return ImmutablePair.of(a, b);
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends Map.Entry<?, ?>> type, @Nonnull Map.Entry<?, ?> object) {
				JsonObject obj = new JsonObject();
				obj.add("key", gson.toJsonTree(object.getKey()));
				obj.add("value", gson.toJsonTree(object.getValue()));
				return obj;
			}
		}));

		// Stores the left part under "key" and the right part under "value", giving a Pair the
		// same JSON shape as a Map.Entry.
		hierarchyAdapters.put(Pair.class, new TypeAdapterBridge<>(new IConfigSerializeRule<Pair<?, ?>>() {
			@Nonnull
			@Override
			public Pair<?, ?> read(@Nonnull JsonElement source, @Nonnull TypeToken requiredType) throws JsonParseException {
				JsonObject obj = source.getAsJsonObject();
				Object a, b;
				try {
					a = gson.fromJson(obj.get("key"), requiredType.resolveType(Pair.class.getMethod("getLeft").getGenericReturnType()).getType());
					b = gson.fromJson(obj.get("value"), requiredType.resolveType(Pair.class.getMethod("getRight").getGenericReturnType()).getType());
				} catch (NoSuchMethodException e) {
					throw new IllegalStateException("Cant find getters for Pair class", e);
				}
				return ImmutablePair.of(a, b);
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends Pair<?, ?>> type, @Nonnull Pair<?, ?> object) {
				JsonObject obj = new JsonObject();
				obj.add("key", gson.toJsonTree(object.getLeft()));
				obj.add("value", gson.toJsonTree(object.getRight()));
				return obj;
			}
		}));

		// Read accepts three forms: a number as packed RGB, an array of three or four ints, or an
		// object with r, g, b and an optional a. Write always emits the object form with alpha.
		// For example, [255, 0, 0] reads as opaque red, and {"r":0,"g":0,"b":255,"a":128} reads as
		// half-transparent blue.
		typeAdapters.put(Color.class, new TypeAdapterBridge<>(new IConfigSerializeRule<Color>() {
			@Nonnull
			@Override
			public Color read(@Nonnull JsonElement source, @Nonnull TypeToken<? extends Color> requiredType) throws JsonParseException {
				// Color(int) takes bits 0-23 as red, green and blue and sets alpha to 255.
				if (source.isJsonPrimitive()) return new Color(source.getAsInt());
				if (source.isJsonArray())
					if (source.getAsJsonArray().size() == 3)
						return new Color(
								source.getAsJsonArray().get(0).getAsInt(),
								source.getAsJsonArray().get(1).getAsInt(),
								source.getAsJsonArray().get(2).getAsInt());
					else
						return new Color(
								source.getAsJsonArray().get(0).getAsInt(),
								source.getAsJsonArray().get(1).getAsInt(),
								source.getAsJsonArray().get(2).getAsInt(),
								source.getAsJsonArray().get(3).getAsInt());
				// Anything that is neither primitive nor array must be an object; getAsJsonObject
				// throws otherwise, and the caller reports a parse failure.
				JsonObject obj = source.getAsJsonObject();
				return obj.has("a") ?
						new Color(obj.get("r").getAsInt(), obj.get("g").getAsInt(), obj.get("b").getAsInt(), obj.get("a").getAsInt())
						: new Color(obj.get("r").getAsInt(), obj.get("g").getAsInt(), obj.get("b").getAsInt());
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends Color> type, @Nonnull Color object) {
				JsonObject obj = new JsonObject();
				obj.addProperty("r", object.getRed());
				obj.addProperty("g", object.getGreen());
				obj.addProperty("b", object.getBlue());
				obj.addProperty("a", object.getAlpha());
				return obj;
			}
		}));

		// Reads an object with a required "item", an optional positive "amount" that defaults to
		// 1, an optional "meta" and an optional "nbt" string. Meta must be "*", a single number or
		// a "min-max" pair, and neither bound may be negative.
		typeAdapters.put(CustomStack.class, new TypeAdapterBridge<>(new IConfigSerializeRule<CustomStack>() {
			@Nonnull
			@Override
			public CustomStack read(@Nonnull JsonElement source, @Nonnull TypeToken<? extends CustomStack> requiredType) throws JsonParseException {
				JsonObject object = source.getAsJsonObject();
				String item = object.getAsJsonPrimitive("item").getAsString();
				if (item == null || item.length() == 0) throw new JsonParseException("Item cant be null or empty");

				// The id must have exactly one colon. "minecraft:stone" splits into two parts,
				// while "stone" or "a:b:c" fails.
				String[] itemSplit = item.split(":");
				if (itemSplit.length != 2) throw new JsonParseException("Invalid item format: must be modID:itemName");

				int amount = 1;
				if (object.has("amount")) {
					amount = object.getAsJsonPrimitive("amount").getAsInt();
					if (amount <= 0) throw new JsonParseException("Amount must be positive");
				}

				int startMeta = 0;
				int endMeta = 0;
				if (object.has("meta")) {
					String rawMeta = object.getAsJsonPrimitive("meta").getAsString();
					if (rawMeta.equals("*"))
						startMeta = endMeta = -1;
					else {
						if (rawMeta == null || rawMeta.length() == 0)
							throw new JsonParseException("Invalid meta format. Must be number or <minMeta>-<maxMeta>");

						// The first '-' splits the range, so "2-5" gives 2 and 5. A leading minus,
						// as in "-3", leaves an empty start, so parseInt fails and the format
						// error is thrown.
						int separator = rawMeta.indexOf('-');
						if (separator != -1) {
							try {
								startMeta = Integer.parseInt(rawMeta.substring(0, separator));
								endMeta = Integer.parseInt(rawMeta.substring(separator + 1));
							} catch (NumberFormatException invalid) {
								throw new JsonParseException("Invalid meta format. Must be number or <minMeta>-<maxMeta>");
							}
						} else
							try {
								startMeta = endMeta = Integer.parseInt(rawMeta);
							} catch (NumberFormatException invalid) {
								throw new JsonParseException("Invalid meta format. Must be number or <minMeta>-<maxMeta>");
							}

						if (startMeta < 0 || endMeta < 0)
							throw new JsonParseException("Metadata cant be negative");
					}
				}

				CompoundTag tags = null;
				// An nbt member that is not a primitive is ignored, and tags stays null. Any
				// throwable while turning the string into a CompoundTag becomes a
				// JsonParseException.
				if (object.has("nbt") && object.get("nbt").isJsonPrimitive())
					try {
						tags = TagParser.m_129359_(object.getAsJsonPrimitive("nbt").getAsString());
					} catch (Throwable t) {
						throw new JsonParseException("Invalid NBTTagCompound", t);
					}

				return CustomStack.create(itemSplit[0], itemSplit[1], amount, tags);
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends CustomStack> type, @Nonnull CustomStack object) {
				// Writes only item location, amount and, when present, the tag text; meta is never
				// written.
				JsonObject obj = new JsonObject();
				obj.addProperty("item", object.getLocation());
				obj.addProperty("amount", object.getStackSize());
				if (object.hasTag()) {
					obj.addProperty("nbt", object.getTag().toString());
				}
				return obj;
			}
		}));

		// Reads a JSON array, converting each element with the CustomStack rule through gson, so
		// that rule's checks apply to every element. Write mirrors this element by element.
		hierarchyAdapters.put(CustomStackList.class, new TypeAdapterBridge<>(new IConfigSerializeRule<CustomStackList>() {
			@Nonnull
			@Override
			public CustomStackList read(@Nonnull JsonElement source, @Nonnull TypeToken<? extends CustomStackList> requiredType) throws JsonParseException {
				JsonArray array = source.getAsJsonArray();
				CustomStack[] stacks = new CustomStack[array.size()];
				for (int i = 0; i < stacks.length; i++) {
					stacks[i] = gson.fromJson(array.get(i), CustomStack.class);
				}
				return new CustomStackList(stacks);
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends CustomStackList> type, @Nonnull CustomStackList object) {
				JsonArray array = new JsonArray();
				for (CustomStack stack : object) {
					array.add(gson.toJsonTree(stack, CustomStack.class));
				}
				return array;
			}
		}));


		// Items are stored by registry name. A non-string or an unregistered name fails with
		// JsonParseException, and write emits the registry key.
		typeAdapters.put(Item.class, new TypeAdapterBridge<>(new IConfigSerializeRule<Item>() {
			@Nonnull
			@Override
			public Item read(@Nonnull JsonElement source, @Nonnull TypeToken<? extends Item> requiredType) throws JsonParseException {
				if (!source.isJsonPrimitive()) throw new JsonParseException("JsonElement must be string: " + source);
				Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(source.getAsString()));
				if (item == null) throw new JsonParseException("Item '" + source.getAsString() + "' not founded!");
				return item;
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends Item> type, @Nonnull Item object) {
				return new JsonPrimitive(ForgeRegistries.ITEMS.getKey(object).toString());
			}
		}));

		// Same scheme as Item, except that a lookup returning Blocks.f_50016_ also counts as not
		// found.
		typeAdapters.put(Block.class, new TypeAdapterBridge<>(new IConfigSerializeRule<Block>() {
			@Nonnull
			@Override
			public Block read(@Nonnull JsonElement source, @Nonnull TypeToken<? extends Block> requiredType) throws JsonParseException {
				if (!source.isJsonPrimitive()) throw new JsonParseException("JsonElement must be string: " + source);
				Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(source.getAsString()));
				if (block == null || block == Blocks.f_50016_)
					throw new JsonParseException("Block '" + source.getAsString() + "' not founded!");
				return block;
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends Block> type, @Nonnull Block object) {
				return new JsonPrimitive(ForgeRegistries.BLOCKS.getKey(object).toString());
			}
		}));

		// Reads an object with a required "item" (decoded by the Item rule), an optional numeric
		// "count" that defaults to 1 and an optional "nbt" string. A count given as a string such
		// as "3" is rejected rather than coerced.
		typeAdapters.put(ItemStack.class, new TypeAdapterBridge<>(new IConfigSerializeRule<ItemStack>() {
			@Nonnull
			@Override
			public ItemStack read(@Nonnull JsonElement source, @Nonnull TypeToken<? extends ItemStack> requiredType) throws JsonParseException {
				if (!source.isJsonObject()) throw new JsonParseException("JsonElement must be object: " + source);
				JsonObject obj = source.getAsJsonObject();
				if (!obj.has("item")) throw new JsonParseException("ItemStack must have 'item' parameter: " + source);
				Item item = getGson().fromJson(obj.get("item"), Item.class);
				int count = 1;
				if (obj.has("count")) {
					if (!obj.get("count").isJsonPrimitive() || !obj.get("count").getAsJsonPrimitive().isNumber())
						throw new JsonParseException("ItemStack 'count' must be number: " + source);
					count = obj.get("count").getAsInt();
				}
				CompoundTag tags = null;
				if (obj.has("nbt"))
					try {
						tags = TagParser.m_129359_(obj.getAsJsonPrimitive("nbt").getAsString());
					} catch (Throwable t) {
						throw new JsonParseException("Invalid NBTTagCompound", t);
					}
				// The stack is built first and the tag, null when there was no nbt member, is
				// passed afterwards through m_41751_.
				ItemStack result = new ItemStack(item, count);
				result.m_41751_(tags);
				return result;
			}

			@Nonnull
			@Override
			public JsonElement write(@Nonnull TypeToken<? extends ItemStack> type, @Nonnull ItemStack object) {
				// Mirrors read: item through the Item rule and count from m_41613_. nbt is added
				// only when m_41782_ returns true, using the text of m_41783_.
				JsonObject obj = new JsonObject();
				obj.add("item", getGson().toJsonTree(object.m_41720_(), Item.class));
				obj.addProperty("count", object.m_41613_());
				if (object.m_41782_())
					obj.addProperty("nbt", object.m_41783_().toString());
				return obj;
			}
		}));

		// Gson copies its adapters when create() is called, so this must run after every put
		// above. Rules added later only take effect through registerAdapter's own rebuild.
		rebuildGson();
		defaultValues = new HashMap<>();
	}

	public static void register(String configName, Class<?> cfg) {
		try {
			Config cfgInfo = cfg.getAnnotation(Config.class);

			StringBuilder b = new StringBuilder();
			for (char c : configName.toCharArray())
				if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || Character.isDigit(c))
					b.append(c);
			configName = b.toString();

			// Trailing slashes are trimmed before one is appended, so "conf//" becomes
			// File("conf/").
			String path = cfgInfo == null ? "config/gravity/" : cfgInfo.folder();
			while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
			File dir = new File(path + "/");
			// A false return means the name already exists in that folder and is ignored. The
			// earlier ConfigInfo stays, and the reload below uses it.
			registerConfig(cfg, dir, configName, null, null, cfgInfo == null ? "" : cfgInfo.comment());
			ConfigurationLib.LOGGER.debug("The config class {} with the name {} was successfully initialised", cfg.getSimpleName(), configName);


			// The folder and name narrow the reload to this single config.
			reloadConfigs(null, dir, configName, true);
		} catch (Throwable error) {
			ConfigurationLib.LOGGER.error("Cannot initialize the " + cfg.getSimpleName() + " config class", error);
		}
	}

	/**
	 * Returns the current instance. A caller that caches it will not see adapters registered
	 * afterwards.
	 */
	@Nonnull
	public static Gson getGson() {
		return gson;
	}

	/**
	 * inherit chooses the hierarchy map (subclasses included) or the exact-class map. A duplicate
	 * target within the same map throws, but the same class may appear in both. Each success
	 * rebuilds Gson, so registering N rules builds it N times.
	 */
	public static <T> void registerAdapter(Class<T> target, IConfigSerializeRule<T> rule, boolean inherit) {
		Map<Class<?>, TypeAdapterBridge<?>> map = inherit ? hierarchyAdapters : typeAdapters;
		if (!map.containsKey(target)) {
			map.put(target, new TypeAdapterBridge<T>(rule));
			rebuildGson();
		} else
			throw new IllegalArgumentException((inherit ? "Inherit r" : "R") + "ule for " + target.getName() + " already exists!");
	}


	/**
	 * The name must contain only letters, digits or underscores, and the folder must convert to a
	 * Path. Returns true only when the name was new in that folder; a duplicate keeps the existing
	 * entry. A null comment becomes empty, which later removes "comment" from the file. Hooks are
	 * invoked as static methods without arguments.
	 */
	public static boolean registerConfig(@Nonnull Class<?> cfg, @Nonnull File folder, @Nonnull String cfgName, @Nullable Method preReload,
										 @Nullable Method postReload, @Nullable String comment) {
		if (!isValidName(cfgName)) throw new IllegalArgumentException("Invalid config name: " + cfgName);
		try {
			folder.toPath();
		} catch (InvalidPathException invalid) {
			throw new IllegalArgumentException("Invalid folder name: " + folder, invalid);
		}

		return configFolders.computeIfAbsent(folder, f -> new HashMap<>()).putIfAbsent(cfgName, new ConfigInfo(cfg, preReload, postReload, Strings.nullToEmpty(comment))) == null;
	}

	/**
	 * A null folder selects every registered folder, and a null name selects every name within
	 * them. If nothing matches, the method returns before any loading or event. Otherwise
	 * LoadedConfigEvent is posted once, after every selected config has been processed.
	 */
	public static void reloadConfigs(@Nullable CommandSource sender, @Nullable File folder, @Nullable String configName, boolean sync) {
		Map<File, Map<String, ConfigInfo>> request = findConfigs(folder, configName);
		if (request.isEmpty()) return;

		ArrayList<String> log = new ArrayList<>();
		logReload(loadAll(sender, request, log));
		MinecraftForge.EVENT_BUS.post(new LoadedConfigEvent());
	}

	/**
	 * Uses the same selection as findConfigs. The returned sets are key views of maps built
	 * freshly for this call, not of the registry.
	 */
	public static Map<File, Set<String>> getConfigNames(@Nullable File folder, @Nullable String cfgName) {
		HashMap<File, Set<String>> result = new HashMap<>();
		for (Map.Entry<File, Map<String, ConfigInfo>> entry : findConfigs(folder, cfgName).entrySet())
			result.put(entry.getKey(), entry.getValue().keySet());
		return result;
	}

	/**
	 * Copies matching entries into new maps, so loadAll iterates over a snapshot. A folder with no
	 * matching name is left out, so an empty result means nothing matched, and an unregistered
	 * folder gives an empty map at once.
	 */
	private static Map<File, Map<String, ConfigInfo>> findConfigs(@Nullable File folder, @Nullable String cfgName) {
		Set<File> folders = folder == null ? configFolders.keySet() : configFolders.containsKey(folder) ? Collections.singleton(folder) : Collections.emptySet();
		if (folders.isEmpty()) return Collections.emptyMap();

		Map<File, Map<String, ConfigInfo>> result = new HashMap<>();
		for (File directory : folders) {
			Map<String, ConfigInfo> subMap = new HashMap<>();
			HashMap<String, ConfigInfo> part = configFolders.get(directory);
			for (String fileName : part.keySet()) {
				if (cfgName != null && !fileName.equals(cfgName))
					continue;
				subMap.put(fileName, part.get(fileName));
			}
			if (!subMap.isEmpty())
				result.put(directory, subMap);
		}
		return result;
	}

	/**
	 * serializeNulls keeps null values as JSON null, and disableHtmlEscaping leaves characters
	 * such as '<' or '=' readable in masks and text. Pretty printing formats the written file, and
	 * serializeSpecialFloatingPointValues lets NaN and Infinity be written instead of throwing.
	 */
	private static void rebuildGson() {
		GsonBuilder builder = new GsonBuilder().serializeNulls().disableHtmlEscaping().setPrettyPrinting().serializeSpecialFloatingPointValues();

		for (Map.Entry<Class<?>, TypeAdapterBridge<?>> rule : hierarchyAdapters.entrySet())
			builder.registerTypeHierarchyAdapter(rule.getKey(), rule.getValue());
		for (Map.Entry<Class<?>, TypeAdapterBridge<?>> rule : typeAdapters.entrySet())
			builder.registerTypeAdapter(rule.getKey(), rule.getValue());

		gson = builder.create();
	}

	/**
	 * Accepts ASCII letters, underscore and any character Character.isDigit accepts. An empty name
	 * passes because the loop finds nothing to reject.
	 */
	private static boolean isValidName(String name) {
		for (char c : name.toCharArray())
			if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && c != '_' && !Character.isDigit(c))
				return false;
		return true;
	}

	/**
	 * Each collected message is logged with a "(Configs) " prefix, followed by one timing line
	 * measured from info.startTime.
	 */
	private static void logReload(ReloadContext info) {
		info.messages.forEach(l -> ConfigurationLib.LOGGER.info("(Configs) " + l));
		ConfigurationLib.LOGGER.info("(Configs) Reload config successful " + (System.currentTimeMillis() - info.startTime) + " ms");
	}

	/**
	 * Processes each selected config in turn. The sequence is: preReload hook, read and check the
	 * file, sync the root comment and the "configuration" section, fill the fields through
	 * processFields, then back up and rewrite the file if anything changed, and finally the
	 * postReload hook. Unreadable or malformed files become messages and a regenerated file, while
	 * Errors from hooks or processFields abort the rest of the batch.
	 */
	private static ReloadContext loadAll(CommandSource sender, Map<File, Map<String, ConfigInfo>> configMap, List<String> log) {
		ReloadContext info = new ReloadContext(sender, configMap);

		// Messages passed in by the caller come first, ahead of per-config messages.
		info.messages.addAll(log);

		info.configs.forEach((directory, configs) -> configs.forEach((cfgName, cfgEntry) -> {

			invokeHook(cfgEntry.preReload(), cfgName);
			// The folder is created up front so that the write below can open a new file in it.
			directory.mkdirs();
			JsonObject rootJson = null;
			File cfgFile = new File(directory, cfgName + ".json");
			FlagHolder modified = new FlagHolder();
			// A file that exists but cannot be read, is not a JSON object, or has a non-object
			// "configuration" leaves rootJson null. That marks the file as modified, so it is
			// backed up and replaced.
			if (cfgFile.exists()) {
				try (InputStream f = new FileInputStream(cfgFile);
					 InputStreamReader reader = new InputStreamReader(f, StandardCharsets.UTF_8)) {
					JsonElement j = new JsonParser().parse(reader);
					if (!j.isJsonObject()) throw new IllegalStateException("Json must be JsonObject");
					rootJson = j.getAsJsonObject();
					// rootJson is cleared before throwing, so the catch leads to the null branch.
					// A missing "configuration" key is allowed here and added further down.
					if (rootJson.has("configuration") && !rootJson.get("configuration").isJsonObject()) {
						rootJson = null;
						throw new IllegalStateException("Json section 'configuration' must be JsonObject");
					}
				} catch (Throwable t) {
					info.messages.add("§4Не удалось перезагрузить конфигурацию '§a" + cfgName + "§4', ошибка доступа к файлу или содержимое файла имеет не верный формат: " + t.getLocalizedMessage() + ". Пересоздаём файл");
					t.printStackTrace();
				}
				if (rootJson == null)
					modified.set();
			} else {
				info.messages.add("§cФайл конфигурации '§a" + cfgName + "§c' не найден, создаём по умолчанию...");
				modified.set();
			}

			// From here rootJson is never null; an empty object stands in for a missing or broken
			// file.
			if (rootJson == null) {
				modified.set();
				rootJson = new JsonObject();
			}

			// An empty registered comment removes any stored one. Otherwise a missing, non-string
			// or different comment is replaced. Either change forces a rewrite.
			if (cfgEntry.comment().isEmpty()) {
				if (rootJson.remove("comment") != null)
					modified.set();
			} else if (!cfgEntry.comment().equals(getStringValue(rootJson, "comment"))) {
				rootJson.addProperty("comment", cfgEntry.comment());
				modified.set();
			}

			// Null when the key is absent, since the shape check above already rejected a
			// non-object value.
			JsonObject configJson = rootJson.getAsJsonObject("configuration");

			if (configJson == null) {
				modified.set();
				rootJson.add("configuration", configJson = new JsonObject());
			}

			ArrayList<String> list = new ArrayList<>();
			// processFields edits configJson in place, adding, correcting and removing keys, and
			// sets modified on every change. list collects the per-value warnings.
			processFields(cfgName, cfgEntry.configClazz(), configJson, list, modified);
			// The new file is built from the edited JSON, not from field values, so each value
			// keeps the exact text found in the old file, alongside refreshed metadata and
			// defaults filled in for missing keys.
			if (modified.isSet()) {
				if (cfgFile.exists()) {
					info.messages.add("§4Конфигурация '§a" + cfgName + "§4' не соответствует шаблону, создаём бекап и генерируем новую!");
					try {
						// The backup is named cfgName-<epoch seconds>-old.json. If the move fails,
						// the old file stays in place, and the write below is skipped because
						// cfgFile still exists.
						FileUtils.moveFile(cfgFile, new File(directory, cfgName + "-" + (System.currentTimeMillis() / 1000L) + "-old.json"));
					} catch (Throwable t) {
						info.messages.add("§4Не удалось создать бекап конфигурации '§a" + cfgName + "§4', файл оставлен без изменений: " + t.getLocalizedMessage());
						t.printStackTrace();
					}
				} else
					info.messages.add("§cКонфигурация '§a" + cfgName + "§c' отсутствует, создаём по умолчанию!");
				// The root is rebuilt with "comment" ahead of "configuration". Any other
				// root-level keys from the old file are dropped.
				JsonObject toWrite = new JsonObject();
				if (!cfgEntry.comment().isEmpty()) {
					toWrite.addProperty("comment", cfgEntry.comment());
				}
				JsonObject newConfigJson = new JsonObject();
				toWrite.add("configuration", newConfigJson);
				// Top-level entries keep their order. Only object values pass through reorderKeys,
				// which places descriptive keys first and "value" last.
				for (Map.Entry<String, JsonElement> entry : configJson.entrySet()) {
					JsonElement v = entry.getValue();
					if (v.isJsonObject())
						newConfigJson.add(entry.getKey(), reorderKeys(v.getAsJsonObject()));
					else
						newConfigJson.add(entry.getKey(), v);
				}
				// Writes only when nothing is at cfgFile, meaning the file was missing or the
				// backup move succeeded.
				if (!cfgFile.exists()) try (OutputStream outputStream = new FileOutputStream(cfgFile);
					 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
					 BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)) {
					gson.toJson(toWrite, bufferedWriter);
					info.messages.add("§cКонфигурация '§a" + cfgName + "§c' создана по умолчанию в §a" + cfgFile);
				} catch (Throwable t) {
					info.messages.add("§4Ошибка при записи нового файла конфигурации '§a" + cfgName + "§4': " + t.getLocalizedMessage());
					t.printStackTrace();
				}
			}

			// One summary line per config, followed by its warnings if there were any.
			if (list.isEmpty())
				info.messages.add("§cКонфигурация '§a" + cfgName + "§c' перезагружена успешно");
			else {
				info.messages.add("§4Конфигурация '§a" + cfgName + "§4' перезагружена, но возникли предупреждения:");
				list.stream().map(v -> "§4" + v).forEach(info.messages::add);
			}
			// Runs after any rewrite and even when warnings were raised, so the hook sees the
			// fields already assigned.
			invokeHook(cfgEntry.postReload(), cfgName);
		}));
		return info;
	}

	// Descriptive keys first, nested objects reordered too, "value" last
	private static JsonObject reorderKeys(JsonObject object) {
		// For example, {value:1, type:"int", comment:"x", extra:{value:2, a:3}} becomes
		// {comment:"x", type:"int", extra:{a:3, value:2}, value:1}. The five named keys are copied
		// without being reordered inside.
		JsonObject obj = new JsonObject();
		if (object.has("comment"))
			obj.add("comment", object.get("comment"));
		if (object.has("filter"))
			obj.add("filter", object.get("filter"));
		if (object.has("range"))
			obj.add("range", object.get("range"));
		if (object.has("type"))
			obj.add("type", object.get("type"));
		if (object.has("default"))
			obj.add("default", object.get("default"));

		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			if (!entry.getKey().equals("value") && !obj.has(entry.getKey())) {
				JsonElement v = entry.getValue();
				obj.add(entry.getKey(), (v instanceof JsonObject) ? reorderKeys((JsonObject) v) : v);
			}
		}

		if (object.has("value"))
			obj.add("value", object.get("value"));
		return obj;
	}

	private static void processFields(String cfgName, Class<?> clazz, JsonObject json, List<String> warnings, FlagHolder modified) {
		try {
			// getDeclaredFields sees non-public fields that the getFields loop below never
			// returns, so this is where they are reported. Reflection failures here are ignored.
			for (Field f : clazz.getDeclaredFields()) {
				if (!Modifier.isPublic(f.getModifiers()) && f.isAnnotationPresent(ConfigValue.class))
					warnings.add("§4Invalid ConfigAPI usage: Field at §a" + clazz.getName() + "#" + f.getName() + " §4must be public, skip this field");
			}
		} catch (Exception ignored) {
		}

		Set<String> busyNames = new HashSet<>();
		// getFields also returns inherited public fields, so a class extending another picks up
		// the parent's annotated values as well.
		for (Field f : clazz.getFields()) {
			ConfigValue valueInfo = f.getAnnotation(ConfigValue.class);
			if (valueInfo != null) {
				if (!Modifier.isPublic(f.getModifiers()))
					throw new Error("Invalid ConfigAPI usage: Value at " + clazz.getName() + "#" + f.getName() + " must be public");
				if (!Modifier.isStatic(f.getModifiers()))
					throw new Error("Invalid ConfigAPI usage: Value at " + clazz.getName() + "#" + f.getName() + " must be static");
				if (Modifier.isFinal(f.getModifiers()))
					throw new Error("Invalid ConfigAPI usage: Value at " + clazz.getName() + "#" + f.getName() + " must be not final");
				// requireRestart is allowed only together with the NEWER sync policy.
				if (valueInfo.requireRestart() && valueInfo.syncPolicy().value() != SyncPolicy.SyncPolicyType.NEWER)
					throw new Error("Invalid ConfigAPI usage: Value at " + clazz.getName() + "#" + f.getName() + " cant sync if required restart!");
				busyNames.add(f.getName());
				try {
					// The key is class name plus field name. The first read stores the field's
					// current Java value as the default used for every later reload of the same
					// field.
					@SuppressWarnings("unchecked") MutablePair<Object, Object> defaultValue = defaultValues.get(clazz.getName() + "#" + f.getName());
					boolean firstRead = defaultValue == null;
					if (firstRead) try {
						// A static read, so on the first load this is whatever the field held
						// before any config was applied. If it fails, null becomes the default.
						defaultValues.put(clazz.getName() + "#" + f.getName(), defaultValue = new MutablePair<>(f.get(null), null));
					} catch (Exception t) {
						t.printStackTrace();
						warnings.add("§4Cant get default value of field at §a" + clazz.getName() + "#" + f.getName() + "§4: " + t.getLocalizedMessage());
						defaultValues.put(clazz.getName() + "#" + f.getName(), defaultValue = new MutablePair<>(null, null));
					}
					List<String> parseWarns = new ArrayList<>();

					Object v;
					// A missing key, a non-object, or an object without "value" is replaced by a
					// fresh block holding the serialized default. If the default cannot be
					// serialized, a usage Error stops the reload.
					if (!json.has(f.getName()) || !json.get(f.getName()).isJsonObject() || !json.get(f.getName()).getAsJsonObject().has("value")) {
						try {
							json.remove(f.getName());
							JsonObject block = new JsonObject();
							json.add(f.getName(), block);
							// IConfigSerializable defaults write themselves, LazyConfigValue
							// contributes a copy of its stored JSON, and everything else goes
							// through gson using the field's generic type.
							if (defaultValue.getKey() instanceof IConfigSerializable<?>)
								block.add("value", ((IConfigSerializable<?>) defaultValue.getKey()).writeToConfig(warnings));
							else if (defaultValue.getKey() instanceof LazyConfigValue<?>)
								block.add("value", deepCopy(((LazyConfigValue<?>) defaultValue.getKey()).defaultValue));
							else
								block.add("value", gson.toJsonTree(defaultValue.getKey(), f.getGenericType()));
						} catch (Throwable t) {
							t.printStackTrace();
							throw new Error("Invalid ConfigAPI usage: Value at " + cfgName + "#" + f.getName() + " cant write default value to file: " + t.getLocalizedMessage());
						}
						warnings.add("§cЗначение в §a" + cfgName + "#" + f.getName() + " §cне найдено, загружаем по умолчанию!");
						modified.set();
					}
					// parseValue returns the default on bad content, so v is always something to
					// assign. It also updates the block's metadata, which can set modified.
					v = parseValue(
							json.get(f.getName()).getAsJsonObject(),
							TypeToken.of(f.getGenericType()),
							valueInfo,
							defaultValue.getKey(),
							cfgName, f.getName(), parseWarns, modified);

					// On the first read the value passes through onReload and is assigned. The
					// parsed value, before onReload, is remembered as the startup value for
					// requireRestart comparisons.
					if (firstRead) {
						warnings.addAll(parseWarns);
						messageSink.set(msg -> warnings.add("[" + cfgName + "#" + f.getName() + "] " + msg));
						try {
							f.set(null, applyOnReload(clazz, valueInfo.onReload(), f.getType(), f.get(null), v, clazz.getName() + "#" + f.getName()));
						} finally {
							messageSink.remove();
						}
						defaultValue.setValue(v);
					} else if (valueInfo.requireRestart()) {
						if (!Objects.equals(gson.toJsonTree(v), gson.toJsonTree(defaultValue.getValue())))
							warnings.add("§4Значение в §a" + cfgName + "#" + f.getName() + " §4изменено, но требуется перезагрузка. Используем значение, прочитанное при запуске до ближайшей перезагрузки сервера");
					} else {
						// Ordinary fields are reassigned on every reload, and their parse warnings
						// are reported.
						warnings.addAll(parseWarns);
						messageSink.set(msg -> warnings.add("[" + cfgName + "#" + f.getName() + "] " + msg));
						try {
							f.set(null, applyOnReload(clazz, valueInfo.onReload(), f.getType(), f.get(null), v, clazz.getName() + "#" + f.getName()));
						} finally {
							messageSink.remove();
						}
					}

				} catch (Exception t) {
					// Exceptions for one field become a warning and the loop moves on. Errors,
					// such as a bad onReload signature, are not caught here and abort the reload.
					warnings.add("§4Cant update field at §a" + clazz.getName() + "#" + f.getName() + "§4: " + t.getLocalizedMessage());
					t.printStackTrace();
				}
			}
		}

		// A field and a category with the same simple name would share one JSON key, so this is a
		// hard usage error raised before any category is processed.
		ArrayList<String> conflicts = new ArrayList<>();
		for (Class<?> inner : clazz.getDeclaredClasses()) {
			ConfigCategory cat = inner.getAnnotation(ConfigCategory.class);
			if (cat != null) {
				String name = inner.getSimpleName();
				if (busyNames.contains(name))
					conflicts.add(name);
			}
		}
		if (!conflicts.isEmpty())
			throw new Error("Invalid ConfigAPI usage: Detected conflicts between property and category names: " + conflicts);

		for (Class<?> inner : clazz.getDeclaredClasses()) {
			ConfigCategory cat = inner.getAnnotation(ConfigCategory.class);
			if (cat != null) {
				String categoryName = inner.getSimpleName();
				if (!Modifier.isPublic(inner.getModifiers()))
					throw new Error("Invalid ConfigAPI usage: Category class at " + clazz.getName() + "#" + categoryName + " must be public");
				if (!Modifier.isStatic(inner.getModifiers()))
					throw new Error("Invalid ConfigAPI usage: Category class at " + clazz.getName() + "#" + categoryName + " must be static");

				JsonObject categoryJson, categoryProperties;
				// A missing or non-object category entry, or its "properties", is replaced with an
				// empty object, and the file is marked for rewrite.
				if (json.has(categoryName) && json.get(categoryName).isJsonObject()) {
					categoryJson = json.getAsJsonObject(categoryName);
				} else {
					modified.set();
					json.add(categoryName, categoryJson = new JsonObject());
				}
				if (categoryJson.has("properties") && categoryJson.get("properties").isJsonObject()) {
					categoryProperties = categoryJson.getAsJsonObject("properties");
				} else {
					modified.set();
					categoryJson.add("properties", categoryProperties = new JsonObject());
				}

				// The category comment is synced the same way as the root comment, using the
				// annotation's value.
				if (cat.value().isEmpty()) {
					if (categoryJson.remove("comment") != null)
						modified.set();
				} else if (!cat.value().equals(getStringValue(categoryJson, "comment"))) {
					categoryJson.addProperty("comment", cat.value());
					modified.set();
				}

				// The recursion writes into "properties", so the category's own "comment" key is
				// never seen by the pruning loop below.
				processFields(cfgName + "#" + categoryName, inner, categoryProperties, warnings, modified);
			}
		}

		// Removes each key that matches neither a public field (getField, inherited ones included,
		// annotated or not) nor an annotated nested class of that name. Each removal warns and
		// forces a rewrite.
		for (Iterator<Map.Entry<String, JsonElement>> it = json.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, JsonElement> entry = it.next();
			boolean notFound = true;
			try {
				clazz.getField(entry.getKey());
				notFound = false;
			} catch (NoSuchFieldException t) {
				for (Class<?> in : clazz.getDeclaredClasses()) {
					ConfigCategory catInfo = in.getAnnotation(ConfigCategory.class);
					if (catInfo != null && entry.getKey().equals(in.getSimpleName())) {
						notFound = false;
						break;
					}
				}
			}
			if (notFound) {
				warnings.add("§4Значение в §a" + cfgName + "#" + entry.getKey() + " §4больше не используется!");
				it.remove();
				modified.set();
			}
		}
	}

	/**
	 * Invokes the hook as a static method with no arguments. Any failure, including an exception
	 * thrown by the hook itself, becomes an Error that aborts the reload batch.
	 */
	private static void invokeHook(@Nullable Method hook, String cfgName) {
		if (hook != null)
			try {
				hook.invoke(null);
			} catch (Throwable t) {
				throw new Error("Error " + hook.getName() + " method invoke for " + cfgName, t);
			}
	}

	/**
	 * An empty name returns newValue unchanged. Otherwise the method must be public static, take
	 * (valueType, valueType) and return exactly valueType, and its result is assigned to the
	 * field. For example, onReload = "clamp" on an int field needs "public static int clamp(int,
	 * int)", called as clamp(old, new).
	 */
	private static Object applyOnReload(Class<?> clazz, String method, Class<?> valueType, Object oldValue, Object newValue, String cfgPath) {
		if (!method.isEmpty()) {
			Method m;
			try {
				m = clazz.getMethod(method, valueType, valueType);
				if (!Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers())
						|| valueType != m.getReturnType()) throw new IllegalArgumentException();
			} catch (Throwable t) {
				throw new Error("Cant invoke onReload event for " + cfgPath + ": method " + method + " not exists or invalid. Required signature: 'public static " +
						valueType.getName() + " " + method + "(" + valueType.getName() + ", " + valueType.getName() + ")'");
			}

			try {
				return m.invoke(null, oldValue, newValue);
			} catch (Throwable t) {
				throw new Error("Error onReload method invoke for " + cfgPath, t);
			}
		}
		return newValue;
	}

	/**
	 * Refreshes the block's "comment", "type" and "default", plus "filter" or "range" where they
	 * apply. It then converts "value" by the field's raw type: lazy values, strings and chars,
	 * booleans, numbers, IConfigSerializable, and finally any other type through Gson. Bad file
	 * content yields a warning and the default; annotation misuse yields a warning or an Error.
	 */
	private static Object parseValue(@Nonnull JsonObject source, @Nonnull TypeToken<?> type,
									 @Nonnull ConfigValue cfgInfo, @Nullable Object defaultValue, @Nonnull String cfgName,
									 @Nonnull String fieldName, List<String> warnings, FlagHolder modified) {

		String currentPath = cfgName + "#" + fieldName;
		Class<?> clazz = type.getRawType();

		if (cfgInfo.value().isEmpty()) {
			if (source.remove("comment") != null)
				modified.set();
		} else if (!cfgInfo.value().equals(getStringValue(source, "comment"))) {
			source.addProperty("comment", cfgInfo.value());
			modified.set();
		}

		// The type label is rewritten whenever it differs, so hand edits to "type" are always
		// reverted.
		String typeString = typeNameOf(type.getType());

		if (!Objects.equals(getStringValue(source, "type"), typeString)) {
			source.addProperty("type", typeString);
			modified.set();
		}

		writeDefaultValue(source, defaultValue, type.getType(), modified);

		// A lazy value keeps the field's own LazyConfigValue instance and hands it the raw "value"
		// JSON. Masks, ranges and allowNull are reported as misuse, and a null default is a usage
		// Error.
		if (clazz == LazyConfigValue.class) {
			rejectInputMask(cfgInfo, warnings, currentPath);
			rejectRangeOnValue(cfgInfo, warnings, currentPath);
			rejectNullValues(cfgInfo, warnings, currentPath);
			if (defaultValue == null)
				throw new Error("Invalid ConfigAPI usage: Lazy value at " + currentPath + " cant be null");
			((LazyConfigValue) defaultValue).init(type, source.get("value"));
			return defaultValue;
		}

		// A primitive char cannot be null, so allowNull is flagged for it; String and Character
		// may hold null.
		if (clazz == String.class || clazz == char.class || clazz == Character.class) {
			boolean supportNullsByType = clazz != char.class;
			rejectRangeOnValue(cfgInfo, warnings, currentPath);
			if (!supportNullsByType) rejectNullValues(cfgInfo, warnings, currentPath);

			// A default that fails its own mask is a usage Error, since every fallback would also
			// fail.
			if (!cfgInfo.inputMask().isEmpty() && defaultValue != null && !defaultValue.toString().matches(cfgInfo.inputMask()))
				throw new Error("Invalid ConfigAPI usage: Value at " + currentPath + " has input mask, but the default not matches");
			if (cfgInfo.inputMask().isEmpty()) {
				if (source.remove("filter") != null)
					modified.set();
			} else if (!Matcher.quoteReplacement(cfgInfo.inputMask()).equals(getStringValue(source, "filter"))) {
				source.addProperty("filter", Matcher.quoteReplacement(cfgInfo.inputMask()));
				modified.set();
			}


			Object cfgValue = parseOrDefault(source.get("value"), warnings, currentPath, defaultValue,
					jsonElement -> clazz == String.class ? jsonElement.getAsString() : jsonElement.getAsCharacter(),
					clazz == String.class ? "String" : "char");

			// A value that fails the mask falls back to the default directly, without going
			// through checkNullable.
			if (cfgValue != null && !cfgInfo.inputMask().isEmpty()
					&& !cfgValue.toString().matches(cfgInfo.inputMask())) {
				warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4не соответствует фильтру '§a" + Matcher.quoteReplacement(cfgInfo.inputMask()) + "§4'! Используем значение по умолчанию");
				return defaultValue;
			}
			return checkNullable(cfgInfo, cfgValue, defaultValue, currentPath, warnings);
		}

		// getAsBoolean on a string primitive reads it with Boolean.parseBoolean, so "yes" becomes
		// false rather than a warning. An object or array throws, which produces the warning and
		// the default.
		if (clazz == boolean.class || clazz == Boolean.class) {
			boolean supportNullsByType = clazz == Boolean.class;

			rejectRangeOnValue(cfgInfo, warnings, currentPath);
			rejectInputMask(cfgInfo, warnings, currentPath);
			if (!supportNullsByType) rejectNullValues(cfgInfo, warnings, currentPath);

			Boolean cfgValue = parseOrDefault(source.get("value"), warnings, currentPath, defaultValue,
					JsonElement::getAsBoolean, "boolean");
			return checkNullable(cfgInfo, cfgValue, defaultValue, currentPath, warnings);
		}

		if (isNumericType(clazz)) {
			rejectInputMask(cfgInfo, warnings, currentPath);
			if (clazz.isPrimitive()) rejectNullValues(cfgInfo, warnings, currentPath);

			// Bounds are the annotation's min and max clipped to the type's range, then converted
			// to the type. For an int field with min = -5.5 and max = 1e12, this gives -5 and
			// 2147483647.
			Number min = convertNumber(clazz, maxOf(minValueOf((Class<? extends Number>) clazz), cfgInfo.min()));
			Number max = convertNumber(clazz, minOf(maxValueOf((Class<? extends Number>) clazz), cfgInfo.max()));

			// For that example the stored range text is "От -5 до 2147483647".
			String boundsInfo = "От " + min + " до " + max;
			if (!boundsInfo.equals(getStringValue(source, "range"))) {
				source.addProperty("range", boundsInfo);
				modified.set();
			}

			// An out-of-range or non-numeric value returns the default; a JSON null returns null
			// for checkNullable to judge.
			Number cfgValue = parseNumber(clazz, source.get("value"), warnings, currentPath, defaultValue, min, max);

			return checkNullable(cfgInfo, cfgValue, defaultValue, currentPath, warnings);
		}

		// The instance is created through its no-arg constructor and filled from "value" by
		// readFromConfig. A missing "value" leaves it null for checkNullable.
		if (IConfigSerializable.class.isAssignableFrom(clazz)) {
			IConfigSerializable<?> cfgValue = null;
			JsonElement f;
			if ((f = source.get("value")) != null) {
				try {
					cfgValue = (IConfigSerializable<?>) clazz.newInstance();
				} catch (Throwable t) {
					throw new Error("Invalid ConfigAPI usage: Value at " + currentPath + " cant be instanced", t);
				}
				((IConfigSerializable<Object>) cfgValue).readFromConfig(f, (TypeToken<Object>) type, cfgInfo, defaultValue, cfgName, fieldName, warnings);
			}
			return checkNullable(cfgInfo, cfgValue, defaultValue, currentPath, warnings);
		}
		// Remaining types go through Gson. Arrays and collections of numbers or strings are first
		// filtered element by element.
		JsonElement src = source.get("value");
		Class<?> elementType;
		if ((elementType = resolveElementType(type)) != null) {
			if (isNumericType(elementType)) {
				Number min = convertNumber(elementType, maxOf(minValueOf((Class<? extends Number>) elementType), cfgInfo.min()));
				Number max = convertNumber(elementType, minOf(maxValueOf((Class<? extends Number>) elementType), cfgInfo.max()));
				// Filtering works on a copy, so dropping out-of-range elements never changes the
				// JSON that is written back to the file.
				src = deepCopy(src);
				// For a List<Integer> with max 10, [3, 20, 7] loses 20 with a warning and parses
				// as [3, 7]. A scalar out-of-range value is not removed here, because there is no
				// parent to remove it from.
				checkNumericRange(elementType, src, warnings, currentPath, min, max);
				String boundsInfo = "От " + min + " до " + max;
				if (!boundsInfo.equals(getStringValue(source, "range"))) {
					source.addProperty("range", boundsInfo);
					modified.set();
				}
			}
			if (elementType == String.class || elementType == char.class || elementType == Character.class) {
				if (cfgInfo.inputMask().isEmpty()) {
					if (source.remove("filter") != null) modified.set();
				} else if (!Matcher.quoteReplacement(cfgInfo.inputMask()).equals(getStringValue(source, "filter"))) {
					source.addProperty("filter", Matcher.quoteReplacement(cfgInfo.inputMask()));
					modified.set();
				}
				src = deepCopy(src);
				// String elements failing the mask are dropped in the same way, inside objects and
				// arrays at any depth.
				removeMismatched(src, warnings, currentPath, cfgInfo.inputMask());
			}
		}
		Object obj;
		try {
			obj = gson.fromJson(src, type.getType());
		} catch (Throwable t) {
			// Any Gson failure, including one raised by an adapter rule above, returns the default
			// with a warning.
			warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4не удалось прочитать, возможно не все свойства указаны или не верный формат: " + t.getLocalizedMessage() + ". Используем значение по умолчанию");
			t.printStackTrace();
			return defaultValue;
		}
		return checkNullable(cfgInfo, obj, defaultValue, currentPath, warnings);
	}

	/**
	 * LazyConfigValue<T> is labelled as plain T, so the file shows the wrapped type.
	 */
	private static String typeNameOf(Type type) {
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) type;
			if (parameterized.getRawType() == LazyConfigValue.class && parameterized.getActualTypeArguments().length == 1) {
				return typeName(parameterized.getActualTypeArguments()[0]);
			}
		}
		return typeName(type);
	}

	/**
	 * Builds a short label from simple names. For example, Map<String, List<Integer>> becomes
	 * "Map<String, List<Integer>>". Wildcards, type variables and generic arrays fall back to
	 * getTypeName.
	 */
	private static String typeName(Type type) {
		if (type instanceof Class)
			return ((Class<?>) type).getSimpleName();
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) type;
			StringBuilder b = new StringBuilder(typeName(parameterized.getRawType()));
			if (parameterized.getActualTypeArguments().length != 0) {
				b.append('<');
				for (Type t : parameterized.getActualTypeArguments())
					b.append(typeName(t)).append(',').append(' ');
				return b.substring(0, b.length() - 2) + ">";
			}
			return b.toString();
		}
		return type.getTypeName();
	}

	/**
	 * Serializes the default the same way processFields does and stores it under "default". If
	 * serialization throws, the key is removed. modified is set only when the stored text actually
	 * differs.
	 */
	private static void writeDefaultValue(JsonObject json, Object defaultValue, Type type, FlagHolder modified) {
		JsonElement defaultV;
		try {
			if (defaultValue instanceof IConfigSerializable<?>)
				defaultV = ((IConfigSerializable<?>) defaultValue).writeToConfig(new ArrayList<>(0));
			else if (defaultValue instanceof LazyConfigValue<?>)
				defaultV = deepCopy(((LazyConfigValue<?>) defaultValue).defaultValue);
			else
				defaultV = gson.toJsonTree(defaultValue, type);
		} catch (Throwable t) {
			defaultV = null;
		}
		if (json.get("default") == null && defaultV == null) return;
		if (defaultV == null || json.get("default") == null || !defaultV.toString().equals(json.get("default").toString())) {
			if (defaultV == null) json.remove("default");
			else json.add("default", defaultV);
			modified.set();
		}
	}

	/**
	 * Returns null for a missing key, an object, an array or a JSON null. Numbers and booleans
	 * return their text, so a stored comment 5 reads as "5".
	 */
	@Nullable
	private static String getStringValue(JsonObject obj, String key) {
		if (obj.has(key)) {
			JsonElement e = obj.get(key);
			if (e.isJsonPrimitive()) return e.getAsString();
		}
		return null;
	}

	/**
	 * Primitives and JSON null are immutable and shared as they are; objects and arrays are
	 * rebuilt recursively.
	 */
	private static <J extends JsonElement> J deepCopy(J json) {
		if (json == null || json.isJsonPrimitive() || json.isJsonNull())
			return json;
		if (json instanceof JsonObject) {
			JsonObject obj = new JsonObject();
			((JsonObject) json).entrySet().forEach(entry -> obj.add(entry.getKey(), deepCopy(entry.getValue())));
			return (J) obj;
		}
		if (json instanceof JsonArray) {
			JsonArray array = new JsonArray();
			for (JsonElement e : (JsonArray) json)
				array.add(deepCopy(e));
			return (J) array;
		} else
			try {
				// Other element types are copied through their own deepCopy method
				Method m = json.getClass().getDeclaredMethod("deepCopy");
				m.setAccessible(true);
				return (J) m.invoke(json);
			} catch (Throwable t) {
				throw new UnsupportedOperationException(json.getClass().getName(), t);
			}

	}

	/**
	 * Strips array and Collection layers down to the innermost element class. int[][] gives int
	 * and List<Set<String>> gives String, while a Map is returned as Map because it is not a
	 * Collection.
	 */
	private static Class<?> resolveElementType(TypeToken<?> type) {
		if (type.getRawType().isArray())
			return resolveElementType(type.getComponentType());
		if (Collection.class.isAssignableFrom(type.getRawType()))
			try {
				return resolveElementType(type.resolveType(Collection.class.getMethod("add", Object.class).getGenericParameterTypes()[0]));
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		return type.getRawType();
	}

	private static boolean removeMismatched(JsonElement json, List<String> warnings, String currentPath, String regex) {
		if (regex.isEmpty())
			return false;
		if (json.isJsonPrimitive()) {
			if (!json.getAsString().matches(regex)) {
				warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4должно быть String с учётом фильтра '§a" + Matcher.quoteReplacement(regex) + "§4'! Пропускаем значение");
				return true;
			}
			return false;
		} else if (json.isJsonObject()) {
			json.getAsJsonObject().entrySet().removeIf(entry -> removeMismatched(entry.getValue(), warnings, currentPath + ":" + entry.getKey(), regex));
		} else if (json.isJsonArray()) {
			Iterator<JsonElement> it = json.getAsJsonArray().iterator();
			int index = 0;
			while (it.hasNext()) {
				if (removeMismatched(it.next(), warnings, currentPath + "@" + index++, regex))
					it.remove();
			}
		}
		return false;
	}

	/**
	 * Follows the same removal scheme as removeMismatched, based on range instead of a mask. A
	 * primitive that BigDecimal cannot read, such as "abc" or true, is kept and left for Gson to
	 * reject.
	 */
	private static boolean checkNumericRange(Class<?> type, JsonElement json, List<String> warnings, String currentPath, Number min, Number max) {
		if (json.isJsonPrimitive()) {
			try {
				BigDecimal number = new BigDecimal(json.getAsString());
				if (number.compareTo(new BigDecimal(min.toString())) < 0 || number.compareTo(new BigDecimal(max.toString())) > 0) {
					warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4должно быть §a" + type.getSimpleName() + "§4 в диапазоне от §a" + convertNumber(type, min) + "§4 до §a" + convertNumber(type, max) + "§4! Пропускаем значение");
					return true;
				}
			} catch (Throwable notNumber) {
				return false;
			}
		} else if (json.isJsonObject()) {
			json.getAsJsonObject().entrySet().removeIf(entry -> checkNumericRange(type, entry.getValue(), warnings, currentPath + ":" + entry.getKey(), min, max));
		} else if (json.isJsonArray()) {
			Iterator<JsonElement> it = json.getAsJsonArray().iterator();
			int index = 0;
			while (it.hasNext()) {
				if (checkNumericRange(type, it.next(), warnings, currentPath + "@" + index++, min, max))
					it.remove();
			}
		}
		return false;
	}

	/**
	 * JSON null gives null, and a one-element array such as [5] is accepted as 5. A quoted "5" is
	 * not a number primitive, so it falls back to the default. An in-range value is narrowed by
	 * convertNumber, so 3.9 read for an int gives 3.
	 */
	@Nullable
	private static <T extends Number> T parseNumber(Class<?> type, JsonElement json, List<String> warnings, String currentPath, Object defaultValue, T min, T max) {
		T cfgValue = null;
		if (!json.isJsonNull()) {
			JsonPrimitive p = null;
			if (json.isJsonPrimitive()) p = json.getAsJsonPrimitive();
			else if (json.isJsonArray()) {
				JsonArray array = json.getAsJsonArray();
				if (array.size() == 1) {
					JsonElement pp = array.get(0);
					if (pp.isJsonPrimitive())
						p = pp.getAsJsonPrimitive();
				}
			}
			if (p == null || !p.isNumber()) {
				warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4должно быть §a" + type.getSimpleName() + "§4! Используем значение по умолчанию");
				return (T) defaultValue;
			}

			cfgValue = (T) p.getAsNumber();
			if (new BigDecimal(cfgValue.toString()).compareTo(new BigDecimal(min.toString())) < 0 ||
					new BigDecimal(cfgValue.toString()).compareTo(new BigDecimal(max.toString())) > 0) {
				warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4должно быть §a" + type.getSimpleName() + "§4 в диапазоне от §a" +
						convertNumber(type, min) + "§4 до §a" + convertNumber(type, max) + "§4! Используем значение по умолчанию");
				return (T) defaultValue;
			}
		}
		return cfgValue == null ? null : (T) convertNumber(type, cfgValue);
	}

	/**
	 * Clamps to the target type's limits, then narrows. 300 as a byte gives 127, and 2.7 as an int
	 * gives 2. Text that BigDecimal cannot read, such as NaN or Infinity, skips clamping and is
	 * narrowed directly.
	 */
	private static Number convertNumber(Class<?> required, Number source) {
		required = toBoxed(required);
		try {
			Number programMax = maxValueOf((Class<? extends Number>) required);
			if (new BigDecimal(programMax.toString()).compareTo(new BigDecimal(source.toString())) < 0)
				return programMax;
		} catch (Throwable ignored) {
		}

		try {
			Number programMin = minValueOf((Class<? extends Number>) required);
			if (new BigDecimal(programMin.toString()).compareTo(new BigDecimal(source.toString())) > 0)
				return programMin;
		} catch (Throwable ignored) {
		}

		if (required == Byte.class) return source.byteValue();
		if (required == Short.class) return source.shortValue();
		if (required == Integer.class) return source.intValue();
		if (required == Long.class) return source.longValue();
		if (required == Float.class) return source.floatValue();
		if (required == Double.class) return source.doubleValue();

		throw new UnsupportedOperationException("Convert Number (" + source + ") to " + required + " is not supported!");
	}

	/**
	 * Compares by BigDecimal of toString and returns one of the arguments unchanged, so the result
	 * may be an Integer or a Double. minOf(2147483647, 1e12) returns the Integer.
	 */
	@SafeVarargs
	private static <N extends Number> N minOf(N... numbers) {
		N limitMin = numbers[0];
		for (int i = 1; i < numbers.length; i++)
			if (limitMin == null || new BigDecimal(limitMin.toString()).compareTo(new BigDecimal(numbers[i].toString())) > 0)
				limitMin = numbers[i];
		return limitMin;
	}

	/**
	 * Mirror of minOf: maxOf(Integer.MIN_VALUE, -5.5) returns the Double -5.5.
	 */
	@SafeVarargs
	private static <N extends Number> N maxOf(N... numbers) {
		N limitMax = numbers[0];
		for (int i = 1; i < numbers.length; i++)
			if (limitMax == null || new BigDecimal(limitMax.toString()).compareTo(new BigDecimal(numbers[i].toString())) < 0)
				limitMax = numbers[i];
		return limitMax;
	}

	@Nonnull
	private static Number maxValueOf(Class<? extends Number> clazz) {
		Class<?> boxed = toBoxed(clazz);
		if (boxed == Byte.class) return Byte.MAX_VALUE;
		if (boxed == Short.class) return Short.MAX_VALUE;
		if (boxed == Integer.class) return Integer.MAX_VALUE;
		if (boxed == Long.class) return Long.MAX_VALUE;
		if (boxed == Float.class) return Float.MAX_VALUE;
		if (boxed == Double.class) return Double.MAX_VALUE;
		throw new UnsupportedOperationException("Class " + clazz + " is not supported");
	}

	/**
	 * For float and double the lower limit is -MAX_VALUE, because MIN_VALUE is the smallest
	 * positive value, not the most negative one.
	 */
	@Nonnull
	private static Number minValueOf(Class<? extends Number> clazz) {
		Class<?> boxed = toBoxed(clazz);
		if (boxed == Byte.class) return Byte.MIN_VALUE;
		if (boxed == Short.class) return Short.MIN_VALUE;
		if (boxed == Integer.class) return Integer.MIN_VALUE;
		if (boxed == Long.class) return Long.MIN_VALUE;
		if (boxed == Float.class) return -Float.MAX_VALUE;
		if (boxed == Double.class) return -Double.MAX_VALUE;
		throw new UnsupportedOperationException("Class " + clazz + " is not supported");
	}

	/**
	 * Only the six primitive-backed number types count. Types such as BigDecimal go through the
	 * Gson path with no range handling.
	 */
	private static boolean isNumericType(Class<?> clazz) {
		clazz = toBoxed(clazz);
		return clazz == Byte.class || clazz == Short.class || clazz == Integer.class || clazz == Long.class || clazz == Float.class || clazz == Double.class;
	}

	/**
	 * Non-primitive classes are returned unchanged, so boxed types pass through as they are.
	 */
	private static Class<?> toBoxed(Class<?> primitiveClazz) {
		if (primitiveClazz == boolean.class) return Boolean.class;
		if (primitiveClazz == char.class) return Character.class;
		if (primitiveClazz == byte.class) return Byte.class;
		if (primitiveClazz == short.class) return Short.class;
		if (primitiveClazz == int.class) return Integer.class;
		if (primitiveClazz == long.class) return Long.class;
		if (primitiveClazz == float.class) return Float.class;
		if (primitiveClazz == double.class) return Double.class;
		return primitiveClazz;
	}

	/**
	 * JSON null yields null for checkNullable to judge. Any failure of mapFunction produces a
	 * warning and the default.
	 */
	@Nullable
	private static <T> T parseOrDefault(JsonElement json, List<String> warnings, String currentPath, Object defaultValue,
										Function<JsonElement, T> mapFunction, String typeName) {
		T cfgValue = null;
		if (!json.isJsonNull()) {
			try {
				cfgValue = mapFunction.apply(json);
			} catch (Throwable nullOrInvalid) {
				warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4должно быть §a" + typeName + "§4! Используем значение по умолчанию");
				return (T) defaultValue;
			}
		}
		return cfgValue;
	}

	/**
	 * Returns cfgValue unless it is null and nulls are not allowed. In that case it warns and
	 * returns the default, and a null default is then a usage Error.
	 */
	@Nullable
	private static Object checkNullable(ConfigValue value, Object cfgValue, Object defaultValue, String currentPath, List<String> warnings) {
		if (!(cfgValue == null && !value.allowNull())) return cfgValue;
		warnings.add("§4Ошибка в файле конфигурации: Значение в §a" + currentPath + " §4не может быть NULL! Используем значение по умолчанию");
		if (defaultValue == null) throw new Error("Invalid ConfigAPI usage: Value at " + currentPath + " block NULL values, but the default value is null");
		return defaultValue;
	}

	/**
	 * Any min or max other than ±Double.MAX_VALUE counts as a range set on a type that has none.
	 */
	private static void rejectRangeOnValue(ConfigValue value, List<String> warnings, String currentPath) {
		if (value.min() != -Double.MAX_VALUE || value.max() != Double.MAX_VALUE)
			warnings.add("§4Invalid ConfigAPI usage: Value at §a" + currentPath + " §4cannot have min or max value");
	}

	/**
	 * Flags an input mask on a type that has no string form to match against.
	 */
	private static void rejectInputMask(ConfigValue value, List<String> warnings, String currentPath) {
		if (!value.inputMask().isEmpty())
			warnings.add("§4Invalid ConfigAPI usage: Value at §a" + currentPath + " §4cannot have input mask");
	}

	/**
	 * Flags allowNull on a primitive or lazy value, which cannot be null.
	 */
	private static void rejectNullValues(ConfigValue value, List<String> warnings, String currentPath) {
		if (value.allowNull())
			warnings.add("§4Invalid ConfigAPI usage: Value at §a" + currentPath + " §4cannot allow NULL values");
	}

}
