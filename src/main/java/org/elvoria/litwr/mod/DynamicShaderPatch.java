/*
 * Rewrites installed shader packs by laying preprocessed template files over a copy of each pack.
 * In post-init, if the shaders mod proxy reports itself available and the config allows it, each
 * pack whose name starts with "Sildur" and has templates gets rebuilt. The rebuild always starts
 * from a backup taken the first time the pack is patched, so later runs patch the untouched pack
 * and not an already patched one. The pack currently selected is then reloaded. Each pack is
 * handled on its own: an error is logged and the loop moves on.
 */
package org.elvoria.litwr.mod;

import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import net.minecraft.client.Minecraft;

import org.apache.logging.log4j.Logger;
import org.elvoria.litwr.mod.utils.FileSystem;
import org.elvoria.litwr.mod.utils.Zip;

public class DynamicShaderPatch {
	/**
	 * These paths are relative to the game folder. templates/<pack name> mirrors the layout inside
	 * that pack, and backups/<pack name> keeps the first copy seen.
	 */
	private static final String RESOURCE_FOLDER = "mods/resources/litwr/shaderpatch";
	private static final String TEMPLATES_FOLDER = RESOURCE_FOLDER + "/templates";
	private static final String BACKUPS_FOLDER = RESOURCE_FOLDER + "/backups";
	
	private File gamedir;
	private Config config;
	private Logger log;
	private File templatesFolder;
	private ShadersModCoreProxy smcProxy;
	private File shaderFolder;
	private File shaderResourceFolder;
	private File backupsFolder;
	private ShaderPreprocessor preprocessor;

	public DynamicShaderPatch(File gamedir, Config config, Logger log) {
		this.gamedir = gamedir;
		this.config = config;
		this.log = log;
		templatesFolder = new File(gamedir, TEMPLATES_FOLDER);
		backupsFolder = new File(gamedir, BACKUPS_FOLDER);
		shaderFolder = new File(gamedir, "shaderpacks");
		preprocessor = new ShaderPreprocessor(log);
	}


	public void onEvent(FMLPostInitializationEvent event) {
		smcProxy = new ShadersModCoreProxy(gamedir, log);
		if (smcProxy.isAvailable() && config.getPatchShaders()) {
			// shadersmod is available and patching is desired
			patchShaders();
		}
	}
	

	private void patchShaders() {
		// Both zip files and folders are listed here, and patchShader handles each kind.
		File[] shaderFiles = shaderFolder.listFiles();
		// no shaderpacks folder yet: nothing to patch
		if (shaderFiles == null) return;
		// for all previous found shaders
		for (File shaderFile : shaderFiles) {
			String shaderPack = shaderFile.getName();
			try {
				// This also sets shaderResourceFolder, which processTemplate needs later for this
				// same pack, so the two calls must stay in this order.
				File patchTemplates[] = getPatchTemplates(shaderPack);
				if (patchTemplates != null && patchTemplates.length > 0) {
					
					// A backup is made only if none exists yet, so it stays the unpatched pack
					// across restarts.
					File backup = getShaderBackup(shaderFile);
					
					log.info("going to patch shader '" + shaderPack + "'");
					patchShader(backup, shaderFile, patchTemplates);
					// Only the pack named as the current selection is reloaded; the others are
					// just rewritten on disk.
					if (smcProxy.getShaderPack().equals(shaderFile.getName())) {
						reloadShader(shaderPack);
						Minecraft.func_71410_x().field_71438_f.func_72712_a();
					}
					
					log.info("shader '" + shaderPack + "' set");
				}
				
			} catch (Throwable e) {
				log.error("patching of shader " + shaderFile + " failed. Leaving shader in original state", e);
			}
		}
	}


	private File getShaderBackup(File shaderFile) throws IOException {
		// get backup of shader
		File backup = new File(backupsFolder, shaderFile.getName());
		// Creates backups/ on first use before copying.
		if (!backup.exists()){
			backup.getParentFile().mkdirs();
			FileSystem.cp(shaderFile, backup);
		}
		return backup;
	}


	/**
	 * Returns null for packs whose name does not start with "Sildur". Otherwise it returns every
	 * plain file under templates/<pack>, for example
	 * templates/SildursShaders.zip/shaders/final.fsh. The caller treats null and an empty array
	 * alike.
	 */
	private File[] getPatchTemplates(String shaderPack) {
		// get templates folder for the given shader
		shaderResourceFolder = new File(templatesFolder, shaderPack);
		
		
		// get all patch templates for the given shader
		if (shaderPack.startsWith("Sildur")) {
			return FileSystem.listRecursive(shaderResourceFolder, new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isFile();
				}
			});
		} else {
			// no templates
			return null;
		}
	}
	


	/**
	 * Works in one fixed temp folder, which is wiped first so that leftovers from an earlier pack
	 * never end up in this one. The source is always the backup and never the current pack.
	 */
	private void patchShader(File backup, File shaderFile, File[] patchTemplates) throws Throwable {
		// create a new temporary folder and extract the contents of the shader zip to withinit
		File tmp = new File(System.getProperty("java.io.tmpdir"));
		tmp = new File(tmp, "litwr-shader-patch");
		
		if (tmp.exists()) FileSystem.delete(tmp);
		tmp.mkdirs();
		
		
		// A folder pack is copied entry by entry, and a zip pack is extracted.
		if (backup.isDirectory()) {
			for (File f : backup.listFiles()) {
				FileSystem.cp(f, tmp);
			}
		} else {
			unzip(backup, tmp);
		}
		
		// process supplied templates
		for (File template : patchTemplates) {
			processTemplate(template, tmp);
		}


		// override old shaderfile with the temporary folder
		FileSystem.delete(shaderFile);
		// The pack was deleted just above. If rebuilding fails, the backup is copied back before
		// the error is rethrown, so the pack is restored in its original form.
		try {
			if (backup.isDirectory()) {
				shaderFile.mkdirs();
				for (File f : tmp.listFiles()) {
					FileSystem.cp(f, shaderFile);
				}
			} else {
				zip(tmp, shaderFile);
			}
		} catch (Throwable e) {
			// put the untouched pack back from its backup
			if (shaderFile.exists()) FileSystem.delete(shaderFile);
			FileSystem.cp(backup, shaderFile);
			throw e;
		}
		
	}	


	


	private void zip(File tmp, File shaderFile) throws IOException {
		Zip zipfile = new Zip(shaderFile);
		zipfile.create(tmp, tmp.listFiles(), null);
	}


	private void unzip(File shaderFile, File tmp) throws IOException {
		Zip zipfile = new Zip(shaderFile);
		zipfile.extract(tmp, null, false);
	}


	private void processTemplate(File template, File tmp) throws IOException, ShaderPreprocessor.PreprocessorException {
		// The output is the template's path minus the pack's template folder, placed under tmp. It
		// overwrites the pack's own file at that spot.
		File outFile = new File(tmp, FileSystem.removeParentPath(shaderResourceFolder, template).getPath());
		preprocessor.process(template, outFile);
	}
	


	private void reloadShader(String patchedShader) throws Exception {
		smcProxy.setShaderPack(patchedShader);
		
		smcProxy.loadShaderPack();
		smcProxy.uninit();
	}
}
