/*
 * Caches one avatar icon per player, keyed both by name and by UUID, and fills the cache lazily.
 * Each getAvatar overload returns a cached icon when there is one. Otherwise it returns the shared
 * default icon and, while no load is pending for that username, starts loadAvatar. loadAvatar
 * downloads the avatar on a background thread, picks a GIF or still-image decoder from the content
 * type or the leading bytes, and otherwise falls back to a skin-based icon. Every cache write and
 * the clearing of the pending mark are handed to the client thread through execute.
 */
package brain.gravityexpansion.helper.utils;

import brain.gravityexpansion.helper.render.avatar.IPlayerIcon;
import brain.gravityexpansion.helper.render.avatar.PlayerIcon;
import brain.gravityexpansion.helper.render.avatar.PlayerIconDefault;
import brain.gravityexpansion.helper.render.avatar.PlayerIconGif;
import brain.gravityexpansion.helper.render.avatar.PlayerIconSkin;

import com.mojang.blaze3d.platform.NativeImage;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings("deprecation")
public class AvatarUtils {

    /**
     * Both maps receive the same icon object for a player; iconsByName serves getAvatar(String),
     * and iconsByUuid serves the other two overloads.
     */
    private static final HashMap<String, IPlayerIcon> iconsByName = new HashMap<>();
    private static final HashMap<UUID, IPlayerIcon> iconsByUuid = new HashMap<>();

    /**
     * Holds usernames whose download has started but whose completion task has not yet run on the
     * client thread; a name in this set blocks a second download.
     */
    private static final Set<String> pendingNames = new HashSet<>();
    /**
     * Returned for every cache miss, and also stored for GIFs that yield no frames or whose icon
     * fails to build.
     */
    private static final IPlayerIcon defaultIcon = new PlayerIconDefault();

    /**
     * Looks up by UUID only; the username serves just as the pending-set key. A miss marks the
     * name pending before loading, so repeated calls before the download finishes start a single
     * download.
     */
    public static IPlayerIcon getAvatar(String username, UUID uuid) {
        IPlayerIcon playerIcon = iconsByUuid.get(uuid);
        if (playerIcon != null) {
            return playerIcon;
        }

        if (pendingNames.contains(username)) {
            return defaultIcon;
        }
        pendingNames.add(username);

        loadAvatar(username, uuid);
        return defaultIcon;
    }

    /**
     * When PlayerUtils cannot resolve a name, the default icon is returned without marking
     * anything pending, so the lookup is retried on every call.
     */
    public static IPlayerIcon getAvatar(UUID uuid) {
        IPlayerIcon playerIcon = iconsByUuid.get(uuid);
        if (playerIcon != null) {
            return playerIcon;
        }

        Optional<String> optional = PlayerUtils.getUsername(uuid);
        if (!optional.isPresent()) {
            return defaultIcon;
        }

        String username = optional.get();
        if (pendingNames.contains(username)) {
            return defaultIcon;
        }
        pendingNames.add(username);

        loadAvatar(username, uuid);
        return defaultIcon;
    }

    /**
     * A cached entry under this exact username wins. Otherwise the UUID is resolved first, and a
     * name that cannot be resolved gets the default icon with no download started.
     */
    public static IPlayerIcon getAvatar(String username) {
        IPlayerIcon playerIcon = iconsByName.get(username);
        if (playerIcon != null) {
            return playerIcon;
        }

        Optional<UUID> optional = PlayerUtils.getUUID(username);
        if (!optional.isPresent()) {
            return defaultIcon;
        }

        if (pendingNames.contains(username)) {
            return defaultIcon;
        }
        pendingNames.add(username);

        loadAvatar(username, optional.get());
        return defaultIcon;
    }

    /**
     * Runs on the default CompletableFuture executor. icon stays null on the GIF and still-image
     * paths because those decoders queue their own cache writes; it becomes a PlayerIconSkin on a
     * non-200 reply, an unrecognised format or an IOException.
     */
    private static void loadAvatar(String username, UUID uuid) {
        CompletableFuture.runAsync(() -> {
            IPlayerIcon icon = null;
            try {
                // The base URL can be overridden with the gravityexpansion.avatarUrl system
                // property; the UUID and the ?inlineAnswer query are appended to it.
                String url = System.getProperty("gravityexpansion.avatarUrl", "https://avatars.example/api/external/v1/files/get/avatar/") + uuid + "?inlineAnswer";

                final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // getResponseCode sends the request, and any status other than 200 goes to the
                // skin fallback.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();

                    String contentType = connection.getContentType();
                    // Content types are compared exactly, so a header carrying parameters after
                    // the type misses these branches and falls through to byte sniffing.
                    if ("image/gif".equals(contentType)) {
                        loadGif(in, username, uuid);
                    } else if ("image/png".equals(contentType) || "image/jpeg".equals(contentType)) {
                        loadImage(in, username, uuid);
                    } else {
                        // Unknown content type: sniff the magic bytes, then rewind so the decoder sees the whole file
                        byte[] array = new byte[8];
                        in = new BufferedInputStream(in);
                        in.mark(array.length);
                        in.read(array);
                        in.reset();

                        // The eight-byte signature check routes to the still-image decoder, and
                        // the ASCII header GIF87a or GIF89a routes to the GIF decoder; anything
                        // else gets the skin icon.
                        if (array[0] == (byte)0x89 &&
                                array[1] == (byte)0x50 &&
                                array[2] == (byte)0x4E &&
                                array[3] == (byte)0x47 &&
                                array[4] == (byte)0x0D &&
                                array[5] == (byte)0x0A &&
                                array[6] == (byte)0x1A &&
                                array[7] == (byte)0x0A) {
                            loadImage(in, username, uuid);
                        } else if (array[0] == 'G' &&
                                array[1] == 'I' &&
                                array[2] == 'F' &&
                                array[3] == '8' &&
                                (array[4] == '7' || array[4] == '9') &&
                                array[5] == 'a') {
                            loadGif(in, username, uuid);
                        } else {
                            icon = new PlayerIconSkin(username, uuid);
                        }
                    }
                    // Closes whichever stream was assigned last, which is the buffered wrapper
                    // after sniffing.
                    in.close();
                } else {
                    icon = new PlayerIconSkin(username, uuid);
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                icon = new PlayerIconSkin(username, uuid);
            }

            IPlayerIcon finalIcon = icon;
            // This task is queued after any task a decoder queued from this thread, so a decoded
            // icon is stored before the name leaves pendingNames. A null icon leaves both maps
            // untouched.
            Minecraft.m_91087_().execute(() -> {
                if (finalIcon != null) {
                    iconsByName.put(username, finalIcon);
                    iconsByUuid.put(uuid, finalIcon);
                }
                pendingNames.remove(username);
            });
        });
    }

    /**
     * Decodes every frame, composites partial frames onto a full canvas, and converts delays to
     * milliseconds. Once the first frame is stored, frames and delays grow in step, with one entry
     * each per frame that decodes without error.
     */
    private static void loadGif(InputStream in, String username, UUID uuid) throws IOException {
        IntList delays = new IntArrayList();
        List<BufferedImage> frames = new ArrayList<>();

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        ImageInputStream imageStream = ImageIO.createImageInputStream(in);
        reader.setInput(imageStream);

        IIOMetadata metadata;
        IIOMetadataNode root;
        IIOMetadataNode node;

        int width = -1;
        int height = -1;

        // Passing true makes the reader scan the whole stream to count the frames.
        int numImages = reader.getNumImages(true);
        for (int i = 0; i < numImages; ++i) {
            // A frame that throws ArrayIndexOutOfBoundsException is dropped without a delay entry,
            // and decoding continues with the next index.
            try {
                BufferedImage frame = reader.read(i);
                metadata = reader.getImageMetadata(i);

                root = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
                node = findGraphicControlNode(root);

                // a frame without a graphic control extension has no disposal and no delay
                String disposalMethod = node == null ? "none" : node.getAttribute("disposalMethod");
                // delayTime is in hundredths of a second and is scaled to milliseconds further
                // down.
                int delayTime = node == null ? 0 : Integer.parseInt(node.getAttribute("delayTime"));
                IIOMetadataNode descriptor = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
                int left = Integer.parseInt(descriptor.getAttribute("imageLeftPosition"));
                int top = Integer.parseInt(descriptor.getAttribute("imageTopPosition"));

                // The first frame fixes the canvas size that every later composite uses.
                if (i == 0) {
                    width = frame.getWidth();
                    height = frame.getHeight();
                    frames.add(frame);
                } else if (disposalMethod.equals("doNotDispose")) {
                    BufferedImage fullFrame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = fullFrame.createGraphics();
                    g.drawImage(frames.get(frames.size() - 1), 0, 0, null);
                    g.drawImage(frame, left, top, null);
                    g.dispose();
                    frames.add(fullFrame);
                } else if (frames.size() > 1 && disposalMethod.equals("restoreToPrevious")) {
                    BufferedImage fullFrame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = fullFrame.createGraphics();
                    g.drawImage(frames.get(frames.size() - 2), 0, 0, null);
                    g.drawImage(frame, left, top, null);
                    g.dispose();
                    frames.add(fullFrame);
                } else {
                    frames.add(frame);
                }

                // A zero delay is raised to one hundredth of a second: delayTime 0 gives 10 ms,
                // and delayTime 7 gives 70 ms.
                delays.add(Math.max(delayTime, 1) * 10);
            } catch (ArrayIndexOutOfBoundsException exception) {
            }
        }
        reader.dispose();
        imageStream.close();

        // The icon is built on the client thread; an empty delay list or an IOException from
        // PlayerIconGif caches the default icon instead.
        Minecraft.m_91087_().execute(() -> {
            try {
                if (!delays.isEmpty()) {
                    PlayerIconGif icon = new PlayerIconGif(username, delays, frames);
                    iconsByName.put(username, icon);
                    iconsByUuid.put(uuid, icon);
                } else {
                    iconsByName.put(username, defaultIcon);
                    iconsByUuid.put(uuid, defaultIcon);
                }
            } catch (IOException exception1) {
                iconsByName.put(username, defaultIcon);
                iconsByUuid.put(uuid, defaultIcon);
            }
        });
    }

    /**
     * Scans only the direct children of the native metadata root, matching the name
     * case-insensitively, and returns null when the frame has no graphic control extension.
     */
    private static IIOMetadataNode findGraphicControlNode(IIOMetadataNode rootNode) {
        int numNodes = rootNode.getLength();
        for (int i = 0; i < numNodes; i++) {
            if (rootNode.item(i).getNodeName().equalsIgnoreCase("GraphicControlExtension")) {
                return (IIOMetadataNode) rootNode.item(i);
            }
        }
        return null;
    }

    /**
     * Pixel conversion happens on the background thread. Creating the DynamicTexture and
     * registering it under the UUID string happen on the client thread, and the returned
     * ResourceLocation backs the PlayerIcon.
     */
    private static void loadImage(InputStream in, String username, UUID uuid) throws IOException {
        NativeImage image = ImageUtils.convert(ImageIO.read(in));
        Minecraft.m_91087_().execute(() -> {
            DynamicTexture dynamicTexture = new DynamicTexture(image);
            ResourceLocation resourceLocation = Minecraft.m_91087_().m_91097_().m_118490_(uuid.toString(), dynamicTexture);

            PlayerIcon icon = new PlayerIcon(resourceLocation);
            iconsByName.put(username, icon);
            iconsByUuid.put(uuid, icon);
        });
    }

}
