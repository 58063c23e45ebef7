/*
 * Builds, for each active tenant, a zip of its customization resources (CATNls translation files
 * and PNG icons) and keeps the current copy in a temporary folder. run lists the active tenants,
 * connects as each, and asks getResourceFileZip for the path that matches the newest customization
 * timestamp. That timestamp is the later of the custom string-resource page dates and an icon
 * timestamp property. While scanning the folder, getResourceFileZip deletes the tenant's older
 * zips, and it returns null when there is no customization. When the returned file does not exist,
 * zipDMSResources writes it by one of two paths chosen by an environment flag. Zip names have the
 * form tenant_A<uuid>_<timestamp>.zip, which the lookup parses back.
 */
package com.lanvebex.plmdictionary.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeRangeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicPackageItf;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.jsystem.util.Sys;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MQLExecParams;
import matrix.util.MatrixException;
import matrix.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only run is an instance method; everything else is static and takes a connected Context, so
 * zipDMSResources and getResourceFileZip work with whatever tenant the context is on.
 */
public class PLMDictionaryTenantUpdateTaskResources extends PLMDictionaryTenantUpdateTaskObject {
	/**
	 * Incremented once per run call, whether the run succeeds or fails.
	 */
	static int execIteration = 1;
	static Logger _logger = LoggerFactory.getLogger("CustoResources");
	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so an unset or different
	 * value selects the legacy path in zipDMSResources; the flag is read once, when the class
	 * loads.
	 */
	private static boolean FAST = Boolean.parseBoolean(Sys.getEnv("PLMDictionaryTenantUpdateTaskResourcesFast"));
	static DateFormat myFormat = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss.SSS");


	@Override
	public void run(){
		// When ADL_ODT_IN is set, the task does nothing at all, not even the tenant listing.
		if(Sys.getEnv("ADL_ODT_IN")!=null)
			return;
		
		try {
			_logger.trace("<CustoResources> PLMDictionaryTenantUpdateTaskResources running");
			List<String> list = new ArrayList<>();
			
			{
			    // This first connection with an empty user serves only to list tenants, and it is
			    // closed before the per-tenant connections open.
			    try(Context ctx = new Context("")) {
			    	ctx.setPassword("");
			    	ctx.setUser("");
			    	ctx.connect();
		
					MQLCommand cmd = new MQLCommand();
					// The $1 placeholder becomes "active", so each JSON element carries a
					// selectdata object holding the tenant's active flag.
					if(!cmd.executeCommand(ctx, false, false, false, "list tenant select '$1' json;", Arrays.asList("active"))) 
						throw new MatrixException("Error with the list active tenant query : " + cmd.getError());
					
					
					String jsonString = cmd.getResult();
					
					// An empty answer queues a single empty user, so the loop below connects once
					// without any tenant prefix.
					if(jsonString==null || jsonString.isEmpty())
						list.add("");
					else {
						JsonArray json = Json.createReader(new StringReader(jsonString)).readArray();
						for(int i = 0; i<json.size(); i++) {
							JsonObject jsonTenant = json.getJsonObject(i);
							JsonObject jsonData = jsonTenant.getJsonObject("selectdata");
							// Only the exact string TRUE counts; each active tenant becomes the
							// user "@@" plus its name, so tenant T1 gives "@@T1".
							if(jsonData.getString("active").equals("TRUE")) 
								list.add("@@"+jsonTenant.getString("name"));
						}
					}
			    }
			}
			
			_logger.trace("Active tenants list : {}", list);
			
			// Use a loop so if one tenant fail, it won't stop the others tenants to generate their files
			for(String user : list) {
			    // Each tenant gets its own connection, which try-with-resources closes after the
			    // pop in the inner finally.
			    try(Context ctx = new Context("")) {
			    	ctx.setPassword("");
			    	ctx.setUser(user);
			    	ctx.connect();
			    	try {
			    		_logger.debug("Connexion with user {}", user);
			    		// Pushed so that later calls run in this context; the finally below pops
			    		// it even when generation throws.
			    		ContextUtil.pushContext(ctx);
						
						// With lookupOnly false, a stale or missing zip gives a fresh path for the
						// current timestamp; that path does not exist yet, so generation follows.
						Path zipPath = getResourceFileZip(ctx, false);
						if(zipPath == null) 
							_logger.trace("No Custo for this tenant {}",ctx.getTenant());
						else if(Files.exists(zipPath)) 
							_logger.trace("Tenant: {} file is up to date : {}", ctx.getTenant(), zipPath);
						else try {
							_logger.debug("Tenant: {} file is outdated : {}", ctx.getTenant(), zipPath);
							zipDMSResources(ctx, zipPath);
						} finally {
							// Logged in finally, so this also appears when zipDMSResources throws;
							// the exception still reaches the catch below.
							_logger.trace("Tenant: {} file is generated : {}", ctx.getTenant(), zipPath);
						}
					} catch (Exception e1) {
						_logger.error("No processing for {}", user,e1);
					} finally {
						ContextUtil.popContext(ctx);
					}
			}
		    }
		} catch (Exception e) {
			_logger.error("Unable to process NLS/Icon Resources",e);
		} finally {
			execIteration++;
		}
	}


	/**
	 * Fast path: NLS files come from five fixed packages through ProcessPackage, then icons come
	 * from an MQL property page. Each phase catches its own exceptions, so an NLS failure still
	 * lets the icons be written, and neither failure reaches zipDMSResources.
	 */
	private static void zipDMSResourcesFast(Context ctx, ZipOutputStream zos) throws MatrixException, IOException {
		//process NLS resources
		try {
			_logger.info("zipDMSResources>> CATNls processing started for tenant {}",ctx.getTenant());

			IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictionary = factory.getDictionary();
			
			// Each call adds one CATNls entry per language in the languages map; a null package
			// makes ProcessPackage return at once.
			ProcessPackage(ctx, zos, dictionary.getPackage(ctx, "DMSPackDefault_01"));
			ProcessPackage(ctx, zos, dictionary.getPackage(ctx, "DMSPackDefault_02"));
			ProcessPackage(ctx, zos, dictionary.getPackage(ctx, "DMSPackDefault_03"));
			ProcessPackage(ctx, zos, dictionary.getPackage(ctx, "DMSPackDefault_04"));
			ProcessPackage(ctx, zos, dictionary.getPackage(ctx, "DMSPackDefault_05"));

		} catch (Exception e) {
			_logger.error("zipDMSResources>> problem CATNls processing for tenant {}",ctx.getTenant(), e);
		} finally {
			_logger.debug("zipDMSResources>> process CATNls processing done for {}", ctx.getTenant());
		}

		//process icon resources
		try {
			_logger.info("zipDMSResources>> icon procesing started for tenant {}",ctx.getTenant());
			// Maps the size key used in the property names to the zip folder for that size.
			Map<String,String> dico = new HashMap<String,String>();
			dico.put("smallIcon", "resources/graphic/icons/small/");
			dico.put("normalIcon","resources/graphic/icons/normal/");
			dico.put("largeIcon", "resources/graphic/icons/large/");
			Properties props = new Properties();
			// The page content is parsed as Java properties; the list command below returns one
			// line per IPML.IconName property.
			String data = MQLExecParams.getParams().setCmd("print page $1 select $2 dump").setArgs(new String[]{"emxCustoIcon.properties","content"}).exec(ctx);
			props.load(new StringReader(data));
			StringTokenizer tokenizer  = new StringTokenizer(MQLExecParams.getParams().setCmd("list property name IPML.IconName").exec(ctx),"\n") ;
			String type = null;
        
			// Group 1 is the object kind, group 2 its name and group 3 the icon file name, so
			// "IPML.IconName on type Part value I_Part" gives type, Part and I_Part. The greedy
			// groups let group 2 run up to the last " value ".
			Pattern pattern = Pattern.compile("^\\s*IPML.IconName\\s+on\\s+(interface|type|relationship)\\s+(.*)\\s+value\\s+(.*)\\s*$");
	        String objType = "";
	        String objName = "";
	        String iconName = "";
			while (tokenizer.hasMoreTokens()) {
				String entry = tokenizer.nextToken();
				Matcher matcher = pattern.matcher(entry);
				
				if (!matcher.matches()) {
					_logger.trace("zipDMSResources>> No IconName recognized for line {} on tenant {}",entry, ctx.getTenant());
					continue;
				}

				// Each size is tried for every matched line; HashMap iteration order is not fixed,
				// so the order of icon entries in the zip is not fixed either.
				for(Map.Entry<String, String> val : dico.entrySet()) {			

					try {
						objType = matcher.group(1);
						objName = matcher.group(2);
						iconName = matcher.group(3);
						// Two lookups are needed: the key emxFramework.<size>.<kind>_<name>, such
						// as emxFramework.smallIcon.type_Part, gives the name of a second
						// property, and that property's value is the Base64 image.
						String base64 = props.getProperty(props.getProperty("emxFramework." + val.getKey() + "." + objType + "_" + objName,""),""); 
						if(base64 != null && !base64.isBlank()) {
							// The decoded bytes are read by ImageIO and re-encoded as PNG, so the
							// stored image may be any format ImageIO reads; a failure for one size
							// is logged at trace and the other sizes still run.
							byte[] byte_content = Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8));
							BufferedImage bImage = ImageIO.read(new ByteArrayInputStream(byte_content));
							zos.putNextEntry(new ZipEntry(val.getValue() + iconName + ".png"));
							ImageIO.write(bImage, "png", zos);
							_logger.trace("zipDMSResources>> Succeed to process {} for {} {} on tenant {}"
									, val.getKey(), objType, objName, ctx.getTenant());
						}

					} catch (Exception e) {
						_logger.trace("zipDMSResources>> Failed to process {} for {} {} on tenant {}"
								, val.getKey(), objType, objName, ctx.getTenant());
					}
				}
			}

		}catch(Exception e) {
			_logger.error("zipDMSResources>> icon procesing failed for tenant {}",ctx.getTenant(), e);
		}finally {
			_logger.debug("zipDMSResources>> icon processing done for tenant {}",ctx.getTenant());
		}

	}

	/**
	 * Legacy path: a generator class loaded by name writes files under tenantRoot, which are then
	 * copied into the zip, and icons come from the customization dictionary JSON. As in the fast
	 * path, each phase catches its own exceptions.
	 */
	private static void zipDMSResourcesLegacy(Context ctx, ZipOutputStream zos, Path tenantRoot) throws MatrixException, IOException {
		//process NLS resources
		try {
			Path nlsRoot = Files.createDirectories(tenantRoot.resolve("resources/msgcatalog"));

			_logger.info("zipDMSResources>> start CATNls processing for {} into {}",ctx.getTenant(),nlsRoot);

			// These are the languages handed to the generator: five codes, while the fast path's
			// languages map has seven.
			List<String> list = Arrays.asList(new String[]{"en", "fr", "de", "ja", "cn"});


			// loadClass throws when the class cannot be found; the catch below logs that and skips
			// only the NLS phase.
			Class<?> CNLSGeneratorClass = Thread.currentThread().getContextClassLoader().loadClass("com.lanvebex.nlscreator.CATNLSGenerator");
			if (null!=CNLSGeneratorClass) {
				Method method1 = CNLSGeneratorClass.getMethod("ProcessCustomPackages");
				// The constructor must take exactly (Context, List, String, boolean), or
				// getDeclaredConstructor throws NoSuchMethodException.
				Object CNLSGenerator2= CNLSGeneratorClass.getDeclaredConstructor(	
						Context.class, List.class, String.class, boolean.class)
						.newInstance(ctx,list,nlsRoot.toString(),true);			
				if (null!=CNLSGenerator2 && null!=method1) {			
					method1.invoke(CNLSGenerator2);
				}

				List<Path> files;
				// Only regular files whose names start with DMSPackDefault_ are zipped, whatever
				// else the generator writes into nlsRoot.
				try(Stream<Path> stream = Files.walk(nlsRoot)) {
					files = stream
							.filter(java.nio.file.Files::isRegularFile)
							.filter(f -> f.getFileName().toString().startsWith("DMSPackDefault_"))
							.collect(Collectors.toList());
				}
				for(Path file : files) {
					// Entry names are relative to tenantRoot, so they begin with
					// resources/msgcatalog/ and keep any subfolders the generator made.
					String fileName = tenantRoot.relativize(file).toString();
					_logger.trace("zipDMSResources>> Adding {} as {}",file, fileName);
					zos.putNextEntry(new ZipEntry(fileName));
					Files.copy(file, zos);
				}
			}
		} catch (Exception e) {
			_logger.error("zipDMSResources>> CATNls processing failed for tenant {}",ctx.getTenant(), e);
		} finally {
			_logger.debug("zipDMSResources>> CATNls processing done for {}", ctx.getTenant());
		}

		//process icon resources
		try {
			_logger.info("zipDMSResources>> icon processing started for tenant {}",ctx.getTenant());
			Map<String,String> dmsIcons = new HashMap<String,String>();
			dmsIcons.put("IconSmall", "resources/graphic/icons/small/");
			dmsIcons.put("IconNormal", "resources/graphic/icons/normal/");
			dmsIcons.put("IconLarge", "resources/graphic/icons/large/");

			JsonObject json = PLMDictionaryUtil.getJsonDictionaryCUSTO(ctx).getJsonObject("Dictionary");

			JsonObject types = json.getJsonObject("Types");
			// Types without a non-blank IconName are skipped; for the others, each size key may
			// hold a Base64 image.
			for(String key: types.keySet()) {
				JsonObject type = types.getJsonObject(key);
				String icon = type.getString("IconName","");
				if(icon == null || icon.isBlank()) {
					_logger.trace("zipDMSResources>> No IconName property for type {} on tenant {}",key,ctx.getTenant());
					continue;
				}

				for(Map.Entry<String, String> size : dmsIcons.entrySet()) {

					String base64 = type.getString(size.getKey(), "");
					if(base64.isBlank()) {
						_logger.trace("zipDMSResources>> No {} property for type {} on tenant {}", size.getKey(), key, ctx.getTenant());
						continue;
					}

					try {

						byte[] byte_content = Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8));
						BufferedImage bImage = ImageIO.read(new ByteArrayInputStream(byte_content));
						// The entry is named after IconName, not after the type key, so IconName
						// I_Part with IconLarge gives resources/graphic/icons/large/I_Part.png.
						zos.putNextEntry(new ZipEntry(size.getValue() + icon + ".png"));
						ImageIO.write(bImage, "png", zos);
						_logger.trace("zipDMSResources>> Processed {} property for type {} on tenant {}",size.getKey(), key, ctx.getTenant());

					} catch (Exception e) {
						_logger.trace("zipDMSResources>> Failed to process {} property for type {} on tenant {}", size.getKey(), key, ctx.getTenant());
					}
				}

			}
		}catch(Exception e) {
			_logger.error("zipDMSResources>> icon processing failed for tenant {}",ctx.getTenant(), e);
		}finally {
			_logger.debug("zipDMSResources>> icon processing done for tenant {}",ctx.getTenant());
		}

	}

	/**
	 * Create .zip file which contains the NLS and icons resources of the current tenant
	 */
	public static Path zipDMSResources(Context ctx, Path zipPath) throws MatrixException, IOException {
		// The temporary folder sits next to the zip in the resource folder; only the legacy path
		// writes into it, but it is always created and then removed.
		Path tenantRoot = Files.createTempDirectory(zipPath.getParent(), "tmp");
		try(	//Create .zip file from the path
				ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(zipPath))) {

			_logger.debug("zipDMSResources>> zipfile creation started for tenant {} into {}", ctx.getTenant(),zipPath);
			// FAST is fixed for the life of the class, so every tenant in a run uses the same
			// path.
			if(FAST)
				zipDMSResourcesFast(ctx, zos);
			else
				zipDMSResourcesLegacy(ctx, zos, tenantRoot);
		} catch (Exception e) {
			// An incomplete zip must not be left at the final path.
			Files.deleteIfExists(zipPath);
			// Try-with-resources closes the stream before this catch runs, so the partial file is
			// already closed when it is deleted; the exception then goes on to run, which logs it
			// for that tenant.
			throw e;
		} finally {
				try {
					_logger.info("zipDMSResources>> zip folder {} purge started",zipPath);
					// The walk is post-order: each file is deleted when visited and each folder
					// after its contents, so tenantRoot itself goes last. A purge failure is only
					// logged, and the zip stays.
					Files.walkFileTree(tenantRoot, new SimpleFileVisitor<Path>() {
						@Override
						public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
							Files.delete(file);
							return FileVisitResult.CONTINUE;
						}

						@Override
						public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
							Files.delete(dir);
							return FileVisitResult.CONTINUE;
						}
					});
				} catch (IOException e) {
					_logger.error("zipDMSResources>> zip folder {} purge failed",zipPath,e);
				} finally {
					_logger.debug("zipDMSResources>> zipfile creation done for tenant {} into {}", ctx.getTenant(),zipPath);
				}
		}
		return zipPath;
	}

	/**
	 * Returns the newest modification time, in epoch milliseconds, over all pages named
	 * emxFrameworkStringResource_*_Custom.properties, or 0 when the query returns nothing.
	 */
	private static long getCustoPageTimeStamps(Context ctx) throws MatrixException, ParseException {
		MQLCommand cmd = new MQLCommand();
		if(!cmd.executeCommand(ctx, false, false, false, "list page '$1' select '$2' json;", Arrays.asList("emxFrameworkStringResource_*_Custom.properties","modified.generic"))) 
			throw new MatrixException("Error with the list modified page query : " + cmd.getError());
		String jsonString = cmd.getResult();

		if(jsonString==null || jsonString.isEmpty())
			return 0;
		
		JsonArray json = Json.createReader(new StringReader(jsonString)).readArray();
		
		long max = 0;
		for(int i = 0; i<json.size(); i++) {
			JsonObject page = json.getJsonObject(i);
			JsonObject jsonData = page.getJsonObject("selectdata");
			String time = jsonData.getString("modified.generic");
			// A time not in the form yyyy/MM/dd@HH:mm:ss:z throws ParseException, which
			// getResourceFileZip catches.
			long s = new SimpleDateFormat("yyyy/MM/dd@HH:mm:ss:z").parse(time).getTime();
			if(s >max) max = s;
		}
		
		return max;
	}

    /**
     * Reads a numeric property stored on the emxPLMDictionaryProgram program; an empty result
     * gives 0.
     */
    private static long getCustoIconTimeStamp(Context ctx) throws MatrixException {
		MQLCommand cmd = new MQLCommand();
		long lastModified = 0;
		if(!cmd.executeCommand(ctx, false, false, false, "print prog $1 select $2 dump;", Arrays.asList("emxPLMDictionaryProgram","property[PLMDictionaryTenantTimeStampIcons].value"))) 
			throw new MatrixException("Error with the list modified page query : " + cmd.getError());
		
		String s = cmd.getResult().replaceAll("\\n", "");

		if(s==null || s.isEmpty())
			return lastModified;
		
		// Line breaks from the dump are removed before parsing. A non-numeric value throws
		// NumberFormatException, which is not a ParseException, so it passes through
		// getResourceFileZip to its caller.
		lastModified = Long.parseLong(s);
		
		return lastModified;
	}

	private static Path getResourceFileDir() throws IOException {
		// All tenants share the folder java.io.tmpdir/CustoResources; createDirectories also
		// succeeds when the folder already exists.
		Path root = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir")).resolve("CustoResources"));
		
		// With ADL_ODT_UUID set, files go into an odtUUID subfolder instead.
		if(System.getenv("ADL_ODT_UUID")!=null)
			root = Files.createDirectories(root.resolve("odtUUID"));
		return root;
	}
	
	/**
	 * Returns an existing file named with the tenant's newest timestamp; otherwise it returns a
	 * new path to generate, or, with lookupOnly, the newest existing file, which may be null. It
	 * returns null when both timestamps are 0.
	 */
	public static Path getResourceFileZip(Context ctx, boolean lookupOnly) throws IOException, MatrixException {
		long NLSTimeStamp = 0;
		long IconTimeStamp = 0; 
		// A ParseException from the page dates leaves both values at 0, because the icon lookup is
		// then never reached, so the method returns null below.
		try {
			NLSTimeStamp = getCustoPageTimeStamps(ctx);
			IconTimeStamp = getCustoIconTimeStamp(ctx);
		} catch (ParseException e1) {

			_logger.error("<CustoResources> problem retrieving resources last modified timestamps for tenant {}",ctx.getTenant(), e1);

		} finally {
			_logger.debug("<CustoResources> NLS modification timestamp: {}", NLSTimeStamp);
			_logger.debug("<CustoResources> Icon modification timestamp: {}", IconTimeStamp);
		}

		// The later of the two wins, so NLS 1500 and icon 1200 give 1500, and a change to either
		// part produces a new file name.
		long lastModified = Math.max(IconTimeStamp,NLSTimeStamp);
		if(lastModified == 0)
			return null;

		String tenantName = ctx.getTenant();
		// An empty tenant name belongs to a context without a tenant, and its files use this fixed
		// name instead.
		if(tenantName.isEmpty())
			tenantName = "PLMDictionaryMainTenant";

		long lastModifiedExisted = 0;
		Path oldZip = null;
		Path newZip = null;
		Path zipRoot = getResourceFileDir();
		try (Stream<Path> filesList = Files.list(zipRoot)){
			Iterator<Path> i = filesList.filter(p -> Files.isRegularFile(p)).iterator();
			while(i.hasNext()) {
				Path file = i.next();
				String name = file.getFileName().toString();
				name = name.replaceAll(".zip$","");

				// The expected form is tenant_A<uuid>_<timestamp>, so T1_Aab12_1500.zip splits
				// into T1, Aab12 and 1500. Any other number of parts, including a tenant name that
				// holds an underscore, is not matched.
				String[] names= name.split("_");
				if(names.length != 3)
					continue;
				if(!names[0].equals(tenantName))
					continue;

				long parsedTimeStamp;
				try {
					parsedTimeStamp = Long.parseLong(names[2]);
				} catch (NumberFormatException e) {
					_logger.trace("Invalid resource file format for {}", file);
					continue;
				}
				
				//Zip file is up to date
				if(parsedTimeStamp == lastModified) {
					_logger.trace("Resource file {} found for timestamp {}", file, lastModified);
					return file;
				}	
				else if (lastModifiedExisted < parsedTimeStamp) {
					lastModifiedExisted = parsedTimeStamp;
					oldZip = newZip;//null on first turn
					newZip = file;
				}
				else
					oldZip = file;
				
				if(oldZip==null)
					continue;
				try {
					// A false result means the file vanished between the listing and now, for
					// example because another run removed it.
					if(Files.deleteIfExists(oldZip))
						_logger.info("Purge old resource file {} for tenant {}",  oldZip,ctx.getTenant());
					else
						_logger.info("Concurrent resource file generation {} for tenant {}",  oldZip,ctx.getTenant());
				} catch (IOException e) {
					_logger.info("Failed to purge old resource file {} for tenant {}",  oldZip,ctx.getTenant(),e);
				}
			}
		}

		// An existing file newer than the current timestamp is also reused. In the example above,
		// 200 is below 300, so a fresh name ending in _300.zip is returned, and run then finds it
		// missing and generates it.
		if(lookupOnly || lastModifiedExisted >= lastModified) return newZip;
		String suffix = "";
		String uuid;
		if(System.getenv("ADL_ODT_UUID")!=null)
			uuid = System.getenv("ADL_ODT_UUID");
		else
			uuid = UUID.getNewUUIDString().replaceAll("-", "");
		// A fresh UUID without hyphens, after the A prefix, keeps each generated name unique; when
		// ADL_ODT_UUID is set, that value is used every time instead.
		return zipRoot.resolve(tenantName + "_A" + uuid + "_" + lastModified +".zip");
	}

	/**
	 * Maps each language code to its folder prefix inside the zip, with English at the zip root;
	 * insertion order sets the order in which ProcessPackage collects lines and writes files.
	 */
	private static LinkedHashMap<String,String> languages = new LinkedHashMap<String,String>();
	static {
		languages.put("en", "");
		languages.put("fr", "French/");
		languages.put("de", "German/");
		languages.put("it", "Italian/");
		languages.put("es", "Spanish/");
		languages.put("ja", "Japanese/");
		languages.put("cn", "Simplified_Chinese/");
	}
	
	private static void ProcessPackage(Context ctx, ZipOutputStream zos, IPLMDictionaryPublicPackageItf pack) throws IOException, MatrixException {
		if(pack==null) {
			return;	
		}
		
		List<String[]> nlsLines = new ArrayList<>();
		
		// Keeps only the part after the last slash, so a/b/DMSPackDefault_01 gives
		// DMSPackDefault_01, which starts every key and names the files.
		String shortName = pack.getName().replaceAll("^.*/", "");
		
		// Package's NLS
		for(Map.Entry<String, String> lang : languages.entrySet()) {
			try {
				// A MatrixException for one language is logged, and that language simply gets no
				// line for this item.
				String nls = pack.getNLSValue(ctx, lang.getKey(), true);
				nlsLines.add(new String[]{lang.getKey(),shortName, nls});
			} catch (MatrixException e1) {
				_logger.error("{}",shortName,e1);
			}
		}
		
		// Process NLS for all classes and interfaces and relations
		List<IPLMDictionaryPublicEntityItf> entities = new ArrayList<>();
		entities.addAll(pack.getClasses(ctx));
		entities.addAll(pack.getInterfaces(ctx));
		entities.addAll(pack.getRelationClasses(ctx));
		
		for(IPLMDictionaryPublicEntityItf entity : entities) {
			List<IPLMDictionaryPublicAttributeItf> attributes = entity.getAttributes(ctx, false);
			
			// Keys nest by dots, as package.entity and then package.entity.attribute; spaces
			// become underscores so the keys pass the filter at the end.
			String entityShortName = shortName + "." + entity.getName().replaceAll("^.*/", "").replaceAll(" ", "_");
			for(Map.Entry<String, String> lang : languages.entrySet()) {
				try {
					String nls = entity.getNLSValue(ctx, lang.getKey(), true);
					nlsLines.add(new String[]{lang.getKey(),entityShortName, nls});
				} catch (MatrixException e) {
					_logger.error("{}", entityShortName, e);
				}
			}

			//process Attributes NLS (and range)
			for(IPLMDictionaryPublicAttributeItf attribute : attributes) {
				String attrShortName = entityShortName + "." + attribute.getName().replaceAll("^.*/", "").replaceAll(" ", "_");
				for(Map.Entry<String, String> lang : languages.entrySet()) {
					try {
						String nls = attribute.getNLSValue(ctx, "", lang.getKey(), true);
						nlsLines.add(new String[]{lang.getKey(),attrShortName, nls});
					} catch (MatrixException e) {
						_logger.error("{}", attrShortName, e);
					}
				}

				// Only attributes with authorized values have a range to translate
				List<?> authorizedValues = attribute.getAuthorizedValues(ctx);
				if(authorizedValues == null || authorizedValues.isEmpty())
					continue;

				IPLMDictionaryPublicAttributeRangeItf range = attribute.getRange(ctx);

				//process Range NLS
				for(Map.Entry<String, String> lang : languages.entrySet()) {
					try {
						// Any exception is caught here, not only MatrixException, so a failing
						// range for one language does not stop the other languages.
						HashMap<String,String> rangeNLS = range.getAllNLSValues(ctx, lang.getKey(), true);

						// Empty range values are skipped. Spaces in the value are replaced in the key,
						// as in entity and attribute names.
						for(String val : rangeNLS.keySet()) {
							if(val.isEmpty())
								continue;
							String nls = rangeNLS.get(val);
							// For example, value "Not Set" on attribute key P.C.A gives
							// P.C.A.Range.Equal.Not_Set.
							String rangeShortName = attrShortName + ".Range.Equal." + val.replaceAll(" ", "_");
							nlsLines.add(new String[]{lang.getKey(),rangeShortName, nls});
						}
					} catch (Exception e) {
						_logger.error("{}", attrShortName, e);
					}
				}
			}
		}

		// Each language gets one entry holding all of its collected lines; a language with no
		// lines still gets a file with just the header.
		for(Map.Entry<String, String> lang : languages.entrySet()) {
			//Nlss files
			zos.putNextEntry(new ZipEntry(lang.getValue() + shortName + ".CATNls"));
			// The writer is flushed, not closed, so that the zip stream stays open for the next entries
			Writer writer = new OutputStreamWriter(zos, "UTF-8");
			// Each file starts with a UTF-8 byte order mark and then a meta charset line.
			writer.write("\ufeff");
			writer.write("<meta charset=\"UTF-8\"/>\n");
			for(String[] nls : nlsLines) {
				// Filter to only add NLS lines that:
				// - correspond to the language of the file
				// - are composed of letters, numbers, ., _ and -
				if(nls[0].equals(lang.getKey()) && nls[1].matches("^[a-zA-Z0-9.\\_\\-]+$")) 
					writer.write(nls[1] + " = \"" + nls[2] +"\";\n");
			}
			// putNextEntry for the next language closes the current entry, so buffered characters
			// must be flushed first or they would land in the next file.
			writer.flush();
		}
	}
}
