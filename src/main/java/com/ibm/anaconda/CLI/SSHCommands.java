package com.ibm.anaconda.CLI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * Runs commands on the library and copies files to and from it over SSH (port 22), logged in
 * with the user and password given with -u and -p. Each operation opens its own channel, which
 * closeChannel closes. No method throws a checked exception: failures are printed, and
 * runExecute returns -1.
 */
public class SSHCommands {

	private String host = "";
	private Session session = null;
	private Channel channel = null;

	/**
	 * @param ip - the -ip value; a ":port" part is dropped, as SSH listens on port 22
	 */
	public SSHCommands(String ip) {
		this.host = ip.split(":")[0];
	}

	/**
	 * Opens the SSH session. The library's host key is not known beforehand, so it is not checked.
	 */
	public void setSession() {
		try {
			session = new JSch().getSession(Gen4cli.paramsList.get("username"), host, 22);
			session.setPassword(Gen4cli.paramsList.get("password"));
			session.setConfig("StrictHostKeyChecking", "no");
			session.connect();
		} catch (JSchException e) {
			System.out.println("****ERROR: SSH session could not be opened: " + e.getMessage());
		}
	}

	/**
	 * Copies a local file to the given full remote path.
	 */
	public void scpToExecute(String localFile, String remotePath) {
		File file = new File(localFile);
		try {
			openExec("scp -t " + remotePath);
			OutputStream out = channel.getOutputStream();
			InputStream in = channel.getInputStream();
			channel.connect();
			checkAck(in);
			out.write(("C0644 " + file.length() + " " + file.getName() + "\n").getBytes());
			out.flush();
			checkAck(in);
			FileInputStream fileIn = new FileInputStream(file);
			fileIn.transferTo(out);
			fileIn.close();
			out.write(0);
			out.flush();
			checkAck(in);
		} catch (Exception e) {
			System.out.println("****ERROR: File " + localFile + " could not be copied: " + e.getMessage());
		}
	}

	/**
	 * Copies every remote file that matches the pattern into the working directory, under its
	 * own name.
	 */
	public void scpFromExecute(String remoteGlob) {
		try {
			openExec("scp -f " + remoteGlob);
			OutputStream out = channel.getOutputStream();
			InputStream in = channel.getInputStream();
			channel.connect();
			out.write(0);
			out.flush();
			// Each file comes as a line "C<mode> <size> <name>" followed by its bytes
			while (in.read() == 'C') {
				String[] header = readLine(in).split(" ", 3);
				long size = Long.parseLong(header[1]);
				out.write(0);
				out.flush();
				FileOutputStream fileOut = new FileOutputStream(header[2]);
				byte[] buffer = new byte[8192];
				while (size > 0) {
					int read = in.read(buffer, 0, (int) Math.min(buffer.length, size));
					if (read < 0)
						throw new IOException("Connection closed while copying " + header[2]);
					fileOut.write(buffer, 0, read);
					size -= read;
				}
				fileOut.close();
				checkAck(in);
				out.write(0);
				out.flush();
			}
		} catch (Exception e) {
			System.out.println("****ERROR: Files " + remoteGlob + " could not be copied: " + e.getMessage());
		}
	}

	/**
	 * Runs a command on the library and waits for it to end.
	 * @return the command's exit status, or -1 when it could not be run
	 */
	public int runExecute(String command) {
		try {
			openExec(command);
			channel.setInputStream(null);
			((ChannelExec) channel).setErrStream(System.err, true);
			InputStream in = channel.getInputStream();
			channel.connect();
			// Reads the command's output away until it ends
			while (in.read() != -1) {
			}
			while (!channel.isClosed()) {
				Thread.sleep(50);
			}
			return channel.getExitStatus();
		} catch (Exception e) {
			System.out.println("****ERROR: Command " + command + " could not be run: " + e.getMessage());
			return -1;
		}
	}

	public void closeChannel() {
		if (channel != null) {
			channel.disconnect();
			channel = null;
		}
	}

	public void closeSession() {
		closeChannel();
		if (session != null)
			session.disconnect();
	}

	private void openExec(String command) throws JSchException {
		channel = session.openChannel("exec");
		((ChannelExec) channel).setCommand(command);
	}

	/*
	 * Reads the one-byte answer of the remote scp: 0 is OK, 1 and 2 come with a message line
	 */
	private void checkAck(InputStream in) throws IOException {
		int b = in.read();
		if (b != 0)
			throw new IOException(b > 0 ? readLine(in) : "no answer");
	}

	private String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != '\n' && c != -1) {
			line.append((char) c);
		}
		return line.toString();
	}
}
