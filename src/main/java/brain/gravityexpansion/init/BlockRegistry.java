package brain.gravityexpansion.init;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Groups a block register, an item register and a block-entity-type register so one builder can
 * tie a block to its item and entity type under one name.
 */
public class BlockRegistry {
    /**
     * build() returns this when a required mod is missing. Its registry fields stay null, so its
     * getters throw and callers must check isEmpty() first.
     */
    public static final BlockObject EMPTY = new BlockObject(){
        @Override
        public boolean isEmpty() {
            return true;
        }
    };
    public static BlockRegistry create(DeferredRegister<Block> blockR, DeferredRegister<Item> itemR, DeferredRegister<BlockEntityType<?>> typeR){
        return new BlockRegistry(blockR, itemR, typeR);
    }
    private final DeferredRegister<Block> blockRegister;
    private final DeferredRegister<Item> itemRegister;
    private final DeferredRegister<BlockEntityType<?>> typeRegister;
    protected BlockRegistry(DeferredRegister<Block> blockR, DeferredRegister<Item> itemR, DeferredRegister<BlockEntityType<?>> typeR){
        blockRegister = blockR;
        itemRegister = itemR;
        typeRegister = typeR;
    }
    public Builder register(String name){
        return new Builder(name);
    }
    public DeferredRegister<Item> getItemRegister() {
        return itemRegister;
    }
    public DeferredRegister<Block> getBlockRegister() {
        return blockRegister;
    }
    public DeferredRegister<BlockEntityType<?>> getTypeRegister() {
        return typeRegister;
    }

    /**
     * Attaches all three deferred registers to the same bus in one call.
     */
    public void register(IEventBus bus){
        blockRegister.register(bus); itemRegister.register(bus); typeRegister.register(bus);
    }

    @SuppressWarnings("unchecked")
    public class Builder{
        private final String name;
        private String entityName;
        private Supplier<BlockFactory> blockFactory;
        private Supplier<BlockItemFactory> itemFactory;
        private Supplier<BlockEntityFactory<?>> entityFactory;
        private Supplier<ItemEntityConsumer> postItem;
        private Supplier<BlockEntityConsumer> postBlock;
        private BlockObject[] blockObjects;
        private String[] mods = new String[0];
        private Builder(String name){
            this.name = name;
        }
        public Builder block(Supplier<BlockFactory> factory){
            blockFactory = factory;
            return this;
        }
        public Builder item(Supplier<BlockItemFactory> factory){
            itemFactory = factory;
            return this;
        }
        public Builder entity(Supplier<BlockEntityFactory<?>> factory){
            entityFactory = factory;
            return this;
        }
        /**
         * Registers the type under the given name and also makes it valid for the blocks of the
         * extra objects. Those objects get this type's registry object in build().
         */
        public Builder entity(String name, Supplier<BlockEntityFactory<?>> factory, BlockObject...objects){
            entityName = name;
            this.blockObjects = objects;
            return entity(factory);
        }
        public Builder postItem(Supplier<ItemEntityConsumer> value){
            postItem = value;
            return this;
        }
        public Builder postBlock(Supplier<BlockEntityConsumer> value){
            postBlock = value;
            return this;
        }
        /**
         * Replaces any earlier list. Every listed mod must be loaded, or build() registers nothing
         * and returns EMPTY.
         */
        public Builder mod(String... value){
            mods = value;
            return this;
        }
        /**
         * blockFactory must be set, because a null one throws here before anything is registered.
         */
        public BlockObject build(){
            var list = ModList.get();
            // One missing mod is enough to skip the whole entry, so no block, item or type gets an
            // id.
            for (var mod:mods){
                if (!list.isLoaded(mod)) return EMPTY;
            }
            var object = new BlockObject();
            object.block = blockRegister.register(name, blockFactory.get());
            // The item supplier reads the registered block, so it relies on blocks being
            // registered before items.
            if (itemFactory != null){
                object.item = itemRegister.register(name,
                        () -> itemFactory.get().apply(object.block.get()));
            }
            if (entityFactory != null){
                // Without an entity name, the type uses the block's name.
                object.type = typeRegister.register(entityName == null ? name : entityName, () -> {
                    var block = object.block.get();
                    BlockEntityType<?> type;
                    // Without extra objects, the type is valid for this block alone. Otherwise
                    // this block comes first, followed by each extra object's block in the given
                    // order.
                    if (blockObjects == null || blockObjects.length == 0){
                        type = BlockEntityType.Builder.m_155273_(entityFactory.get(), block).m_58966_(null);
                    }
                    else{
                        List<Block> blocks = new ArrayList<>();
                        blocks.add(block);
                        // getBlock() on EMPTY throws, so extra objects must be real, registered
                        // entries.
                        blocks.addAll(Arrays.stream(blockObjects).map(BlockObject::getBlock).toList());
                        type = BlockEntityType.Builder.m_155273_(entityFactory.get(), blocks.toArray(new Block[0])).m_58966_(null);
                    }
                    // The hooks run once, when the type is created. If no item was configured,
                    // they receive the fallback from Items.
                    if (postItem != null) postItem.get().accept(type, object.item == null ? Items.f_41852_ : object.item.get());
                    if (postBlock != null) postBlock.get().accept(type, block);
                    return type;
                });
                // Extra objects share this registry object, so their getType() returns the same
                // type.
                if (blockObjects != null){
                    for (var blockObject:blockObjects) blockObject.type = object.type;
                }
            }
            return object;
        }
    }

    /**
     * Holds the registry objects of one entry. item and type stay null when not configured, so
     * their getters throw.
     */
    public static class BlockObject{
        private RegistryObject<Block> block;
        private RegistryObject<BlockItem> item;
        private RegistryObject<BlockEntityType<?>> type;
        public Block getBlock() {
            return block.get();
        }
        public RegistryObject<Block> getRegistryBlock() {
            return block;
        }
        public BlockItem getItem() {
            return item.get();
        }
        public RegistryObject<BlockItem> getRegistryItem() {
            return item;
        }
        public BlockEntityType<?> getType() {
            return type.get();
        }
        /**
         * The cast is not checked, so T must match what the entity factory creates.
         */
        @SuppressWarnings("unchecked")
        public <T extends BlockEntity> RegistryObject<BlockEntityType<T>> getRegistryType() {
            return (RegistryObject<BlockEntityType<T>>)(Object)(type);
        }
        public boolean isEmpty(){
            return false;
        }
    }

    /**
     * Factories are SafeReferent and Serializable, as DistExecutor's own safe suppliers are.
     */
    public interface BlockFactory extends DistExecutor.SafeReferent, Supplier<Block>, Serializable{
    }
    public interface BlockItemFactory extends DistExecutor.SafeReferent, Function<Block, BlockItem>, Serializable {
    }
    public interface BlockEntityFactory<T extends BlockEntity> extends DistExecutor.SafeReferent, BlockEntityType.BlockEntitySupplier<T>, Serializable{
    }
    public interface ItemEntityConsumer extends DistExecutor.SafeReferent, Serializable{
        void accept(BlockEntityType<?> entityType, Item item);
    }
    public interface BlockEntityConsumer extends DistExecutor.SafeReferent, Serializable{
        void accept(BlockEntityType<?> entityType, Block block);
    }
}
