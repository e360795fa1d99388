/*
 * Looks up three static methods of a shaders class by reflection, exposes them as plain calls, and
 * reads the shaderPack setting from optionsshaders.txt in the game directory. If the class is
 * missing, isAvailable stays false and the method fields and shadersConfig remain null, so callers
 * must check isAvailable() first.
 */
package org.elvoria.litwr.mod;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.Properties;

import org.apache.logging.log4j.Logger;

public class ShadersModCoreProxy {

	static String optionsfilename = "optionsshaders.txt";

	private Properties shadersConfig;
	
	private Method method_setShaderPack;
	
	private Method method_loadShaderPack;
	
	private Method method_uninit;

	private boolean isAvailable = false;

	public ShadersModCoreProxy(File gamedir, Logger log) {
		try {
			Class<?> cShaders = Class.forName("shadersmodcore.client.Shaders");
			method_setShaderPack = cShaders.getDeclaredMethod("setShaderPack", String.class);
			method_loadShaderPack = cShaders.getDeclaredMethod("loadShaderPack");
			method_uninit = cShaders.getDeclaredMethod("uninit");
	
			log.info("shadersmod available.");
			// Availability is set once the three lookups succeed; a later failure to read the
			// config file is logged but does not clear it.
			isAvailable = true;
	
			shadersConfig = new Properties();
			// Gives an empty string when the file is absent or lacks the key.
			shadersConfig.setProperty("shaderPack", "");
			File configFile = new File(gamedir, optionsfilename);
			if (configFile.exists()) {
				try {
					FileReader reader = new FileReader(configFile);
					try {
						shadersConfig.load(reader);
					} finally {
						reader.close();
					}
				} catch (Exception e) {
					log.error("loading config results in ", e);
				}
			}
		} catch (ClassNotFoundException e) {
			log.info("shadersmod not available.");
		} catch (Exception e) {
			log.error("failed to initialise shadersmod proxy.", e);
		}
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public void setShaderPack(String patchedShader) throws Exception {
		// Invoked with a null receiver, so each target method must be static.
		method_setShaderPack.invoke(null, patchedShader);
	}

	public void loadShaderPack() throws Exception {
		method_loadShaderPack.invoke(null);
	}

	public void uninit() throws Exception {
		method_uninit.invoke(null);
	}

	public String getShaderPack() {
		return shadersConfig.getProperty("shaderPack");
	}
}
