package brain.gravityexpansion.helper.registration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Annotation that says: Load me
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface RegistrableObject {

    /**
     * Point of time when this object have to be registered
     */
    GameState value() default GameState.INIT;

    /**
     * Type of registration using for method to be converted to object
     */
    Type type() default Type.NONE;

    /**
     * List of IDs of mods required for this object to enable;
     * If no mods, will always load
     */
    String[] requiredMods() default {};

    // Chooses what object, if any, is created from the annotated class or method; NONE leaves
    // creation to the class itself.
    enum Type {
        /**
         * Any class; object will not be implicitly created
         */
        NONE,

        /**
         * Block class or non-static method returning Block
         */
        BLOCK,

        /**
         * Item class, Block class or non-static method returning Item or Block
         */
        ITEM
    }

    /**
     * List of states in game loading
     */
    enum GameState {

        /**
         * Each state carries the class it is keyed to; REGISTER uses the registry type instead of
         * a loading event.
         */
        PRE_INIT(FMLPreInitializationEvent.class),
        INIT(FMLInitializationEvent.class),
        POST_INIT(FMLPostInitializationEvent.class),
        REGISTER(IForgeRegistry.class);

        public final Class<?> event;

        GameState(final Class<?> event) { this.event = event; }
    }

    /**
     * Interface that performs workload when instance of that object created
     */
    interface IRegistrableObject {

        /**
         * Envoked when instance of this object created
         */
        void onObjectRegister();
    }

    /**
     * Interface - Block can be register in ForgeRegistry
     */
    interface IRegistrableBlock extends IRegistrableItem {

        @Override
        default void onObjectRegister() { }

        /**
         * Called with the block registry
         */
        void onBlockRegister(IForgeRegistry<Block> registry);
    }

    /**
     * Interface - Item can be register in ForgeRegistry
     */
    interface IRegistrableItem extends IRegistrableObject {

        @Override
        default void onObjectRegister() { }

        /**
         * Called with the item registry
         */
        void onItemRegister(IForgeRegistry<Item> registry);
    }

    // Kept at runtime so annotated fields can be found by reflection.
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface Instance { }
}
