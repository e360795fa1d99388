// Stand-in for the shaders mod's Shaders: prints what it is asked to do.
package shadersmodcore.client;

public class Shaders {
	private static String currentShaderName;

	public static void setShaderPack(String name) {
		currentShaderName = name;
		System.out.println("Shaders: shader pack set to " + name);
	}

	public static void loadShaderPack() {
		System.out.println("Shaders: shader pack " + currentShaderName + " loaded");
	}

	public static void uninit() {
		System.out.println("Shaders: uninitialised");
	}
}
