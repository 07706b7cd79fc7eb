package com.daldania.voice.clock.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.InputStream;
import java.util.Vector;

/**
 * 注意，gif解析只能使用在android上，并且android只能用Bitmap解析
 */
public final class GifDecoder {
	public static final int STATUS_FORMAT_ERROR = 1; // 格式错误
	protected InputStream input; // 输入流
	protected int status; // 状态
	protected int width; // 总图片宽高
	protected int height;
	protected int loopCount = 1; // 循环次数
	protected int curIndex = 0; // 当前帧索引
	protected Vector frames;
	protected boolean hasGlobalColorTable; // 是否有全局颜色列表
	protected int pixelAspect; // 像素纵横比
	protected int bgIndex; // 背景颜色索引
	protected int bgColor; // 背景颜色
	protected int globalColorTableSize; // 全局颜色列表长度
	/**
	 * Always 256 entries long, whatever size the header gives, so a pixel index past the real
	 * table reads 0 and is skipped when the frame is drawn.
	 */
	protected int[] globalColorTable; // 全局颜色列表
	protected int[] activeColorTable; // 活跃（逻辑屏幕）颜色列表
	protected int[] localColorTable; // 局部颜色列表
	protected boolean hasLocalColorTable; // 是否有局部颜色列表
	protected byte pixelStack[];
	protected byte pixelIndices[];
	protected short prefixes[]; // 在进行LZW解压的时候
	protected byte suffixes[]; // 压缩前需要的两个缓冲区
	protected int frameCount;
	protected int frameX, frameY;
	protected int frameW, frameH;

	protected int prevX, prevY;
	protected int prevW, prevH;
	
	protected Bitmap currentFrame; // bitmap
	protected Bitmap lastFrame;

	protected byte block[] = new byte[256]; // 当前数据块
	protected int blockSize = 0; // 块大小

	protected int disposal = 0; // 图形处理方式
	protected int prevBgColor;
	protected int lastDisposal = 0;

	protected boolean hasTransparency = false; // 是否存在透明像素
	protected int transparentIndex; // 透明颜色索引
	protected int delay = 0; // 延迟参数

	/**
	 * Returns null for an index outside 0..frameCount-1 instead of throwing.
	 */
	private Bitmap getFrameBitmap(int index) {
		if(index >= 0 && index < frameCount) {
			return ((GifFrame)frames.elementAt(index)).bitmap;
		}
		return null;
	}
	
	/**
	 * Returns a new ARGB_8888 copy in which every pure white pixel (255,255,255) becomes fully
	 * transparent; all other pixels keep their value.
	 */
	private static Bitmap whiteToTransparent(BitmapHolder old) {
		int[] pixs = new int[old.bitmap.getWidth() * old.bitmap.getHeight()];
		int[] pixs2 = new int[old.bitmap.getWidth() * old.bitmap.getHeight()];
		old.bitmap.getPixels(pixs, 0, old.bitmap.getWidth(), 0, 0,
				old.bitmap.getWidth(), old.bitmap.getHeight());
		for (int i = 0; i < old.bitmap.getHeight(); i++) {
			for (int j = 0; j < old.bitmap.getWidth(); j++) {
				int pix = old.bitmap.getPixel(j, i);
				int red = 0;
				int green = 0;
				int blue = 0;
				// A pixel whose int value is 0 is copied unchanged.
				if (pix != 0) {
					red = Color.red(pix);
					green = Color.green(pix);
					blue = Color.blue(pix);
				} else {
					pixs2[i * old.bitmap.getWidth() + j] = pixs[i
							* old.bitmap.getWidth() + j];
					continue;
				}
				if (red == 255 && green == 255 && blue == 255) {
					pixs2[i * old.bitmap.getWidth() + j] = Color.argb(0x00, 0,
							0, 0);
				} else {
					pixs2[i * old.bitmap.getWidth() + j] = pixs[i
							* old.bitmap.getWidth() + j];
				}
			}
		}
		return Bitmap.createBitmap(pixs2, old.bitmap.getWidth(),
				old.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Packs each RGB triple as opaque ARGB. Example: bytes 0x12 0x34 0x56 give 0xFF123456. Returns
	 * null and sets a format error if fewer than 3 * ncolors bytes come back.
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte c[] = new byte[nbytes];
		int n = 0;
		try {
			n = input.read(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only one read call is made, so a short read counts as a format error even if more bytes
		// would follow.
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			tab = new int[256]; // 最大尺寸是256
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b; // 一个像素
			}
		}
		return tab;
	}

	private boolean hasError() {
		return status != STATUS_OK;
	}

	private int readByte() {
		// 从输入流中读取单个字节
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}

	/**
	 * Reads next variable length block into block, returns number of bytes read
	 */
	private int readBlock() {
		// The size byte is at most 255, so the data always fits the 256-byte block buffer.
		blockSize = readByte();// 第一个读取的字节是块大小
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1)
						break;
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Reads the blocks of the file until the trailer or an error
	 */
	private void readContents() {
		// 读取文件中内容
		boolean done = false;
		// Stops at the trailer byte 0x3B or as soon as any read sets an error status.
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {
			case 0x2C: // 图像分隔符
				readBitmap();
				break;
			case 0x21: // 扩展标签
				code = readByte();
				switch (code) {
				case 0xf9: // 图像控制拓展块
					readGraphicControlExt();
					break;
				case 0xff: // 应用拓展块
					readBlock();
					String app = "";
					// Takes the first 11 bytes of the first sub-block as the application
					// identifier.
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readLoopExtension();
					} else {
						skipBlock(); // don't care
					}
					break;
				default: // uninteresting extension
					skipBlock();
				}
				break;
			case 0x3b: // 遇到文件结束标志，停止读取内容
				done = true;
				break;
			// A stray zero byte between blocks is ignored rather than treated as an error.
			case 0x00: // bad byte, but keep going and see what happens
				break;
			default:
				status = STATUS_FORMAT_ERROR;
			}
		}
	}

	/**
	 * Reads Graphics Control Extension values
	 */
	private void readGraphicControlExt() {
		readByte(); // block size
		int packed = readByte(); // packed fields
		// 读取拓展,读取控制拓展的大小，图形控制拓展是图形控制块编码，其中定义了在处理图形之前的临时操作
		disposal = (packed & 0x1c) >> 2; // disposal method
		if (disposal == 0) {
			disposal = 1; // elect to keep old image if discretionary
		}
		hasTransparency = (packed & 1) != 0;
		// The file stores hundredths of a second. Example: 5 becomes 50 ms.
		delay = readShort() * 10; // delay in milliseconds
		transparentIndex = readByte();
		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		// 读逻辑屏幕标识符
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		// 检查GIF87a版本或GIF89a版本
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// 读取当前图片信息
		readLSD();
		if (hasGlobalColorTable && !hasError()) {
			// 专门读取一个颜色列表，用来读取GIF文件中的全局颜色列表
			// 但是如果有下面局部颜色列表，则全局颜色列表就没必要了
			globalColorTable = readColorTable(globalColorTableSize);
			// 记住背景颜色信息
			if (globalColorTable != null && bgIndex >= 0
					&& bgIndex < globalColorTable.length) {
				bgColor = globalColorTable[bgIndex];
			}
		}
	}

	/**
	 * Decodes one image: LZW-decompresses the indices, composites them over the previous frame
	 * according to the last disposal method, and appends the result to frames.
	 */
	private void readBitmap() {

		frameX = readShort(); // (sub)image position & size
		frameY = readShort();
		frameW = readShort();
		frameH = readShort();
		if (frameX < 0 || frameY < 0 || frameW < 0 || frameH < 0
				|| width < 0 || height < 0
				|| (long) frameW * frameH > Integer.MAX_VALUE
				|| (long) width * height > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
		}
		// 读取帧的局部图像描述块
		int packed = readByte();
		// 读取局部图像描述的封装域
		hasLocalColorTable = (packed & 0x80) != 0; // 是否有局部颜色列表
		interlace = (packed & 0x40) != 0; // 是否是隔行的
		// 3 - sort flag
		// 4-5 - reserved
		localColorTableSize = 2 << (packed & 7); // 6-8 - local color table size
		// 读取一帧中的局部颜色列表
		if (hasLocalColorTable) { // 如果有局部颜色列表
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			// 没有局部颜色列表，则使用全局颜色列表
			activeColorTable = globalColorTable;
			// Without a local table, a background index equal to the transparent index makes the
			// background color 0.
			if (bgIndex == transparentIndex) {
				bgColor = 0;
			}
		}
		// 检查是否有局部颜色列表或全责颜色列表
		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR;
		} else if (hasTransparency
				&& (transparentIndex < 0 || transparentIndex >= activeColorTable.length)) {
			status = STATUS_FORMAT_ERROR;
		}

		if (hasError())
			return;
		int save = 0;
		if (hasTransparency) {
			// 如果有透明色，就用0代替
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0;
		}
		// 所有状态均OK时，开始读取Data

		// 压缩数据开始
		int npix = frameW * frameH;
		// Decode buffers are reused across frames; pixelIndices only grows when a frame needs more
		// pixels.
		if ((pixelIndices == null) || (pixelIndices.length < npix)) {
			pixelIndices = new byte[npix]; // 分配新的像素阵列
		}
		if (prefixes == null)
			prefixes = new short[MaxStackSize];
		if (suffixes == null)
			suffixes = new byte[MaxStackSize];
		if (pixelStack == null)
			pixelStack = new byte[MaxStackSize + 1];
		// 初始化
		int dataSize = readByte();
		// A data size of 12 or more would put the clear code at 4096 or beyond, past the
		// 4096-entry code tables.
		if (dataSize < 0 || dataSize >= 12) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// Example: dataSize 8 gives clear 256, end 257, first free code 258, and 9-bit codes.
		int clear = 1 << dataSize;// clear表示初始的字典大小
		int end = clear + 1;// end表示终止字符
		int avail = clear + 2;// avail表示可用的字典起始位置
		int oldCode = -1; // -1表示还没有上一个编码
		int code;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1; // codeMask表示当前编码长度的掩码
		for (code = 0; code < clear; code++) {
			prefixes[code] = 0;
			suffixes[code] = (byte) code;
		}

		// 定义解码器的变量
		int first;
		int top;
		int pixelIndex = 0;
		int bi = 0;
		int count = 0;
		int datum = 0; // 缓冲区
		int bits = 0; // 数据的位数
		first = 0;
		top = 0;
		pixelIndex = 0;

		int i;
		for (i = 0; i < npix;) {
			if (top == 0) { // stack为空时读取下一个编码
				if (bits < codeSize) {
					if (count == 0) {
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				// Get the next code.
				// 在解码时，上面那部分是填充数据
				code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;

				// A code beyond the next free slot cannot be decoded, so decoding stops here and
				// the remaining pixels are zero-filled.
				if ((code > avail) || (code == end)) {// 超出可用范围或遇到终止符
					break;
				}
				if (code == clear) { // 碰到该字符，从新初始化
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					avail = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					pixelStack[top++] = suffixes[code];
					oldCode = code;
					first = code;
					continue;
				}
				int in_code = code;
				// A code equal to the next free slot is not in the table yet; it stands for the
				// previous string plus that string's first character.
				if (code == avail) // 上次已经调用到字符串表最后了，无法直接映射了，便将第一个元素叠加至前缀字符串
				{
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) { // 从字符串表中获取当前字符串
					pixelStack[top++] = suffixes[code]; // 当前字符串表项的字尾
					code = prefixes[code]; // 当前字符串表项的前缀
				}

				first = suffixes[code] & 0xff;
				pixelStack[top++] = (byte) first;
				// The table is full at 4096 entries; codes are then decoded without new entries
				// until the next clear code.
				if (avail < MaxStackSize) {
					prefixes[avail] = (short) oldCode; // 更新前缀
					suffixes[avail] = (byte) first; // 更新字尾
					avail++;
					// The code width grows by one bit when the free slot reaches a power of two.
					// Example: avail 512 with mask 511 becomes 10-bit codes, mask 1023. Widths stop at
					// 12 bits.
					if (((avail & codeMask) == 0) && (avail < MaxStackSize)) {
						codeSize++; // 增加编码长度
						codeMask += avail; // 更换掩码
					}
				}
				oldCode = in_code;
			}
			top--;
			// 从栈中取出像素索引
			pixelIndices[pixelIndex++] = pixelStack[top];
			i++;
		}

		// A truncated image is padded with index 0 so all npix entries are defined.
		for (i = pixelIndex; i < npix; i++) {
			pixelIndices[i] = 0; //如果有不完整的帧，使其完整
		}

		/* 解码成功，读取下一个块。 */
		skipBlock();
		if (hasError())
			return; // 解码失败
		frameCount++;
		// 创建新的解析帧图像
		currentFrame = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		int offs = 0;
		int len = width * height;
		int[] displayColors = new int[len];

		// The canvas starts from the previous frame's pixels; with no previous frame it stays all
		// zero.
		if (lastDisposal > 0) {
			if (lastDisposal == 3) {
				// Restore-previous uses the frame two before the current one. Example: frameCount
				// 4 gives n 2, so frame index 1.
				int n = frameCount - 2;
				if (n > 0) {
					lastFrame = getFrameBitmap(n - 1);
				} else {
					lastFrame = null;
				}
			}

			if (lastFrame != null) {
				lastFrame.getPixels(displayColors, offs, width, 0, 0, width,
						height);
				if (lastDisposal == 2) {// 清理为背景色
					int c = 0;
					// The previous frame's rectangle is cleared to its background color, or to 0
					// when this frame has transparency; rows stop at the canvas height and row
					// end.
					if (!hasTransparency) {
						c = prevBgColor;
					}
					for (int j = 0; j < prevH; j++) {
						int y = prevY + j;
						if (y >= height) {
							break;
						}
						int k1 = offs + y * width + prevX;
						int k2 = k1 + prevW;
						int rowEnd = offs + y * width + width;
						if (k2 > rowEnd) {
							k2 = rowEnd;
						}
						for (int k = k1; k < k2; k++) {
							displayColors[k] = c;
						}
					}
				}
			}
		}

		//隔行显示元素
		int pass = 1;
		int inc = 8;
		int iline = 0;
		
		// Interlaced rows come in four passes, starting at 0, 4, 2, 1 with steps 8, 8, 4, 2.
		// Example: frameH 10 gives rows 0,8,4,2,6,1,3,5,7,9.
		for (i = 0; i < frameH; i++) {
			int line = i;
			if (interlace) {
				if (iline >= frameH) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameY;
			// 区域控制
			if (line < height) {
				int k = line * width;
				int dx = k + frameX;
				int dlim = dx + frameW;
				// Pixels past the right edge of the canvas are dropped, and rows below the canvas
				// are skipped.
				if ((k + width) < dlim) {
					dlim = k + width; 
				}
				int sx = i * frameW;
				while (dx < dlim) {
					// map color and insert in destination
					
					int index = ((int) pixelIndices[sx++]) & 0xff;
					int c = activeColorTable[index];
					
					// A 0 color is never written, so transparent and unused table entries keep the
					// underlying pixel.
					if (c != 0) {
						displayColors[dx] = c;
					}
					dx++;
				}
			}
		}
		currentFrame = Bitmap.createBitmap(displayColors, width, height,
				Bitmap.Config.RGB_565);
		
		// 设置bitmap为holder
		BitmapHolder holder = new BitmapHolder(currentFrame);
		// The stored frame has white turned transparent; the lastFrame used for the next composite
		// keeps the unconverted pixels.
		GifFrame frame = new GifFrame(GifDecoder.this,
				whiteToTransparent(holder), delay);
		frames.addElement(frame); // 加入帧

		if (hasTransparency) {
			// The table may be the shared global one, so the real transparent color must be put
			// back before the next frame.
			activeColorTable[transparentIndex] = save;
		}
		lastDisposal = disposal;
		prevX = frameX;
		prevY = frameY;
		prevW = frameW;
		prevH = frameH;
		lastFrame = currentFrame;
		prevBgColor = bgColor;

		// Graphic control values only apply to the next image, so they are reset here.
		disposal = 0;
		hasTransparency = false;
		delay = 0;
		localColorTable = null;
	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	private void readLSD() {
		// 读取逻辑屏幕描述块
		// logical screen size
		width = readShort();
		height = readShort();

		// packed fields
		int packed = readByte();
		// Table size is 2 << (low 3 bits). Example: 7 gives 256 colors and 0 gives 2.
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
		// 2-4 : color resolution
		// 5 : gct sort flag
		globalColorTableSize = 2 << (packed & 7); 

		bgIndex = readByte(); // background color index
		pixelAspect = readByte(); // pixel aspect ratio
	}

	/**
	 * Reads Netscape extenstion to obtain iteration count
	 */
	private void readLoopExtension() {
		// Reads sub-blocks until a zero-size block. Only a sub-block whose first byte is 1 carries
		// the little-endian loop count.
		do {
			readBlock();
			if (block[0] == 1) {
				// 循环次数。 0意味着永远循环。
				loopCount = ((int) block[1]) & 0xff
						| (((int) block[2]) & 0xff) << 8;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	private int readShort() {
		// read 16-bit value, LSB first

		return readByte() | (readByte() << 8);
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	private void skipBlock() {
		// Consumes sub-blocks up to and including the zero-length terminator, or until an error.
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * GIF codes are at most 12 bits wide, giving 4096 table entries.
	 */
	protected static final int MaxStackSize = 4096; // 最大栈的长度
	// max decoder pixel stack size

	protected int localColorTableSize; // 局部颜色表的大小
	// local color table size
	protected boolean interlace; // 是否隔行

	public static final int STATUS_OK = 0;
	public static final int STATUS_OPEN_ERROR = 2; // 打开错误

	// 读取GIF图像文件
	public final int read(InputStream is) {
		// Resets status, frames and the current frame, so one decoder can read several streams one
		// after another.
		// Returns a STATUS_ constant.
		init();
		if (is != null) {
			input = is;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	protected void init() {
		status = STATUS_OK;
		frameCount = 0;
		curIndex = 0;
		lastDisposal = 0;
		lastFrame = null;
		frames = new Vector();
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * Gets display duration for the current frame.
	 * 
	 * @return delay in milliseconds
	 */
	public final int getDelay() {
		// Throws if no frame has been decoded.
		GifFrame f = (GifFrame) frames.elementAt(curIndex);
		return f.delay;
	}

	/**
	 * Gets the first (or only) image read.
	 * 
	 * @return Bitmap containing first frame, or null if none.
	 */
	public final Bitmap getFirstFrame() {
		return getFrameBitmap(0);
	}

	/**
	 * Advances to the next frame, wrapping around to the first one, and
	 * returns its image.
	 */
	public final Bitmap nextFrame() {
		// Wraps from the last frame to frame 0; with no frames, elementAt(0) throws.
		curIndex++;
		if (curIndex > (frames.size() - 1)) {
			curIndex = 0;
		}

		return ((GifFrame) frames.elementAt(curIndex)).bitmap;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

}
