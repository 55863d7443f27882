package net.fabricmc.loader.launch;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/** Stand-in for Fabric Loader's Mixin service, over the launcher's class path. */
public class MixinHost extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static IConsumer<Phase> phaseSetter;

	private final Map<IPropertyKey, Object> properties = new HashMap<>();

	/** Enters the DEFAULT phase, once every mixin config is added, and makes the one transformer. */
	static IMixinTransformer createTransformer() {
		phaseSetter.accept(Phase.DEFAULT);
		return ((MixinHost) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
	}

	static byte[] classBytes(String name) throws ClassNotFoundException {
		try (InputStream in = MixinHost.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	@Override
	public void wire(Phase phase, IConsumer<Phase> phaseSetter) {
		super.wire(phase, phaseSetter);
		MixinHost.phaseSetter = phaseSetter;
	}

	@Override
	protected ILogger createLogger(String name) {
		return new LoggerAdapterConsole(name);
	}

	@Override
	public String getName() {
		return "Launcher";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return MixinHost.class.getClassLoader().getResourceAsStream(name);
	}

	@Override
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		// This loads through the caller's class loader, so classes are not transformed. Fabric's
		// service loads them through its transforming class loader.
		return Class.forName(name);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, MixinHost.class.getClassLoader());
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return findClass(name, initialize);
	}

	@Override
	public ClassNode getClassNode(String name) throws ClassNotFoundException {
		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
		return getClassNode(name, runTransformers, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(classBytes(name)).accept(node, readerFlags);
		return node;
	}

	@Override
	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	@Override
	public <T> T getProperty(IPropertyKey key) {
		return getProperty(key, null);
	}

	@Override
	public void setProperty(IPropertyKey key, Object value) {
		properties.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) properties.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		return Objects.toString(properties.get(key), defaultValue);
	}

	private record Key(String name) implements IPropertyKey {
	}
}
