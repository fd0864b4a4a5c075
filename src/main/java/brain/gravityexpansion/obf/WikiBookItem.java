/*
 * Item that, when used in the air or on a block, shows a confirm-link prompt for a wiki address
 * and hands that address to GuiApi.browse if the player accepts. The address is built once, at
 * class load, from the URL_WEB environment variable. Both use hooks act only when the level's
 * f_46443_ flag is set, and they pass that flag into their result.
 */
package brain.gravityexpansion.obf;

import brain.gravityexpansion.helper.guis.GuiApi;

import com.mojang.blaze3d.systems.RenderSystem;

import java.net.URI;
import java.net.URISyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class WikiBookItem extends Item {
    private static final String SPAWNED_BOOK_ID = "gravityexpansion:spawned_book";
    private static final URI WIKI_URI;

    static {
        try {
            // Falls back to the default address when URL_WEB is not set.
            String url = "https://wiki.portal.example";
            try {
                url = System.getenv("URL_WEB").replace("https://", "https://wiki.");
            } catch (Throwable ignore) {
            }

            WIKI_URI = new URI(url);
        } catch (URISyntaxException ex) {
            // A malformed address fails class initialization, so the item class cannot load.
            throw new RuntimeException(ex);
        }
    }

    public WikiBookItem() {
        super(new Properties());
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        if (level.f_46443_) openWiki();
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(@NotNull UseOnContext context) {
        if (context.m_43725_().f_46443_) openWiki();
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    private void openWiki() {
        // The screen change is queued through recordRenderCall rather than made directly inside
        // the use hook.
        RenderSystem.recordRenderCall(() -> Minecraft.m_91087_().m_91152_(new ConfirmLinkScreen(result -> {
            if (result) {
                GuiApi.browse(WIKI_URI);
            }
            // Passing null after either answer closes the prompt.
            Minecraft.m_91087_().m_91152_(null);
        }, WIKI_URI.toString(), true)));
    }
}
