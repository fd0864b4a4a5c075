// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: only the members this mod calls.
// Made on first m_91087_(). execute(Runnable) runs the task at once
// on the calling thread (no client-thread queue). Resources come from the classpath (assets/<namespace>/<path>).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    @Nullable
    private static volatile Minecraft instance;

    // player: null until a test or the launcher sets it
    @Nullable
    public LocalPlayer f_91074_;
    // textureManager
    public final TextureManager f_90987_;
    // font
    public final Font f_91062_;
    // options
    public final Options f_91066_;
    // screen
    @Nullable
    public Screen f_91080_;

    private final ResourceManager resourceManager;
    private final SkinManager skinManager;
    private final SoundManager soundManager;
    private final Window window;

    private Minecraft() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        this.resourceManager = ResourceManager.classpath(loader != null ? loader : Minecraft.class.getClassLoader());
        this.f_90987_ = new TextureManager(resourceManager);
        this.f_91062_ = new Font();
        this.f_91066_ = new Options();
        this.skinManager = new SkinManager(f_90987_, new File(System.getProperty("java.io.tmpdir"), "gravityexpansion-skins"));
        this.soundManager = new SoundManager();
        this.window = new Window(854, 480);
    }

    // getInstance
    public static Minecraft m_91087_() {
        Minecraft current = instance;
        if (current == null) {
            synchronized (Minecraft.class) {
                if (instance == null) {
                    instance = new Minecraft();
                }
                current = instance;
            }
        }
        return current;
    }

    // getTextureManager
    public TextureManager m_91097_() {
        return f_90987_;
    }

    // getResourceManager
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    // getSkinManager
    public SkinManager m_91109_() {
        return skinManager;
    }

    // getSoundManager
    public SoundManager m_91106_() {
        return soundManager;
    }

    // getConnection: the player's connection, null without a player
    @Nullable
    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    // setScreen: the old screen is told it was removed; a new one is initialised at the window's gui size
    public void m_91152_(@Nullable Screen screen) {
        Screen old = f_91080_;
        if (old != null && old != screen) {
            old.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    // execute: runs the task now, on the calling thread
    public void execute(Runnable task) {
        task.run();
    }
}
