// Stand-in for NeoForge's IExtensionPoint: a kind of extension a mod can offer.
package net.neoforged.fml;

public interface IExtensionPoint {
}
